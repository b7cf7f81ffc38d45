/*
 * Relays enter, exit and move events from a preview close button to the preview panel two
 * containers above it. TabButtonFactory.createButton adds one instance as both mouse and motion
 * listener.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Forwards mouse events of the close buttons in the preview panels to the preview panel.
 */
final class MouseForwarder extends MouseAdapter {

    MouseForwarder(TabButtonFactory owner) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
        forwardEvent(me);
    }

    @Override
    public void mouseExited(MouseEvent me) {
        forwardEvent(me);
    }
    @Override
    public void mouseMoved(MouseEvent me) {
        forwardEvent(me);
    }

    private static void forwardEvent(MouseEvent me) {
        // The button's parent's parent is taken to be the preview panel. The event is converted
        // into that panel's coordinates before it is dispatched.
        Container previewPanel = me.getComponent().getParent().getParent();
        previewPanel.dispatchEvent(SwingUtilities.convertMouseEvent(me.getComponent(), me, previewPanel));
    }
}
