/*
 * Popup-menu trigger listener for a spring component that also requests keyboard focus for the
 * component whenever the mouse enters it.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.util.swing.popup.PopupTriggerListener;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class SpringPopupHoverHandler extends PopupTriggerListener {

    SpringPopupHoverHandler(ZoomControls owner, JPopupMenu popupMenu, SpringComponent component) {
        super(popupMenu);
        this.owner = owner;
        this.component = component;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // The superclass handling runs first, then focus is requested.
        super.mouseEntered(e);
        component.requestFocus();
    }

    final ZoomControls owner;
    private final SpringComponent component;
}
