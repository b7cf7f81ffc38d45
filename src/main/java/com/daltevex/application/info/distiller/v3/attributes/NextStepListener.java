/*
 * Forwards a Next click to the panel's fireNext as a NavigationEvent whose source is this listener
 * and whose payload is the panel's current view.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.daltevex.util.wizard.NavigationEvent;

class NextStepListener implements ActionListener {
    final AttributeSelectionPanel panel;

    NextStepListener(AttributeSelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.fireNext(new NavigationEvent(this, panel.getView()));
    }
}
