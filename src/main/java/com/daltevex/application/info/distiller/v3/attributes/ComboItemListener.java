/*
 * On every item event, sends the probe label combo's current selection to the distiller model,
 * reaching both through the owning InitUiTask's panel.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboItemListener implements ItemListener {
    final InitUiTask owner;

    ComboItemListener(InitUiTask initUiTask) {
        owner = initUiTask;
    }

    public void itemStateChanged(ItemEvent event) {
        owner.panel.distillerModel.setProbeLabel(owner.panel.probeLabelCombo.getSelectedItem());
    }
}
