/*
 * Opens the given popup menu at the mouse position within the clicked component.
 */
package com.daltevex.util.swing.menu;

import javax.swing.JPopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a popup menu where the platform's popup trigger is pressed or released.
 */
public class PopupListener extends MouseAdapter {

    private final JPopupMenu popup;

    public PopupListener(JPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
        // Both press and release are checked because platforms differ in which of the two reports
        // the popup trigger.
        if (e.isPopupTrigger()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
