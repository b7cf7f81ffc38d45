/*
 * Mouse listener that shows the given popup menu at the pointer whenever a press or release is the
 * platform's popup trigger.
 */
package com.daltevex.util.swing.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class PopupTriggerListener extends MouseAdapter {

    private JPopupMenu popupMenu;


    public PopupTriggerListener(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }


    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    /**
     * Both press and release are checked because platforms differ on which of the two reports
     * isPopupTrigger.
     */
    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
