/*
 * Stretches each component in the default layer to the pane's full size whenever the pane is
 * resized, then validates and repaints. DockingPanel2 puts its outer split panel in that layer and
 * records it in content so a later placement can remove it first.
 */
package com.daltevex.docking;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Layered pane that keeps the components of its default layer sized to its own bounds.
 */
final class DockingLayeredPane extends JLayeredPane {

    JComponent content;

    protected final void processComponentEvent(ComponentEvent e) {
        if (ComponentEvent.COMPONENT_RESIZED == e.getID()) {
            int w = getWidth();
            int h = getHeight();
            if (w < 0 || h < 0) {
                return;
            }

            Component[] comps = getComponentsInLayer(JLayeredPane.DEFAULT_LAYER);
            for (int i = 0; i < comps.length; i++) {
                Component c = comps[i];
                c.setBounds(0, 0, getWidth(), getHeight());
            }
            validate();
            repaint();
        } else {
            super.processComponentEvent(e);
        }
    }

    public DockingLayeredPane(DockingPanel2 dockingPanel) {
        super();
        setOpaque(false);
        // Without this mask processComponentEvent would run only while a ComponentListener is
        // registered, so resizes would not reach the stretch logic above.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
    }
}
