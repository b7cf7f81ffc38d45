/*
 * Forwards a Previous click to the panel's firePrevious as a NavigationEvent whose source is this
 * listener and whose payload is the panel's current view.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionListener;

import com.daltevex.util.wizard.NavigationEvent;

class PreviousStepListener implements ActionListener {
    final AttributeSelectionPanel panel;

    PreviousStepListener(AttributeSelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.firePrevious(new NavigationEvent(this, panel.getView()));
    }
}
