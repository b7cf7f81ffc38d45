/*
 * Keeps the distiller model's points-displayed flag equal to the display-points radio button's
 * state, rewriting it on every item event from that button.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FlagToggleListener implements ItemListener {
    final InitUiTask owner;

    FlagToggleListener(InitUiTask initUiTask) {
        owner = initUiTask;
    }

    public void itemStateChanged(ItemEvent event) {
        owner.panel.distillerModel.setPointsDisplayed(owner.panel.displayPointsRadio.isSelected());
    }
}
