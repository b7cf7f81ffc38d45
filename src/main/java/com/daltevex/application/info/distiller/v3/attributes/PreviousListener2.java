/*
 * Turns a press of the panel's Previous button into a previous-step navigation event that carries
 * the panel's current context and has this listener as its source.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousListener2 implements ActionListener {
    final AttributeSelectionPanel2 panel;

    PreviousListener2(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.firePrevious(new NavigationEvent(this, panel.getContext()));
    }
}
