/*
 * On every item event, copies the display-labels radio button's selected state into the distiller
 * model's labels-displayed flag, through the owning InitUiTask's panel.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagCheckListener implements ItemListener {
    final InitUiTask owner;

    FlagCheckListener(InitUiTask initUiTask) {
        owner = initUiTask;
    }

    public void itemStateChanged(ItemEvent event) {
        owner.panel.distillerModel.setLabelsDisplayed(owner.panel.displayLabelsRadio.isSelected());
    }
}
