/*
 * Popup-trigger mouse listener for the chart that also requests keyboard focus when the pointer
 * enters, so zoom shortcuts registered for the focused component respond without a click.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.util.swing.popup.PopupTriggerListener;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class FocusOnEnterListener extends PopupTriggerListener {
    private SpringComponent component;

    FocusOnEnterListener(ZoomMenu menu, JPopupMenu popupMenu, SpringComponent component) {
        super(popupMenu);
        this.component = component;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        component.requestFocus();
    }
}
