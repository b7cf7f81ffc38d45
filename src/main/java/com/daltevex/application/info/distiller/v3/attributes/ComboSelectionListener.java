/*
 * On every item event, sets the distiller model's label column to the label combo's current
 * selection, reading both through the owning InitUiTask's panel.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener implements ItemListener {
    final InitUiTask owner;

    ComboSelectionListener(InitUiTask initUiTask) {
        owner = initUiTask;
    }

    public void itemStateChanged(ItemEvent event) {
        owner.panel.distillerModel.setLabelColumn(owner.panel.labelCombo.getSelectedItem());
    }
}
