/*
 * Writes the current titles onto the buttons on each refresh: group titles onto the group buttons,
 * and axis labels, with a bracketed unit when one is set, onto the axis buttons.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.AxisButton;
import com.daltevex.button.GroupButton;

/**
 * Puts the refreshed titles on the group and axis buttons, in the panel's "label [unit]" form.
 */
final class ConfigurationListener implements Refreshable {
    private final ParallelDataModel model;
    private final GroupButton[] buttons;
    private final AxisButton[] sliderButtons;

    ConfigurationListener(ParallelPanel panel, ParallelDataModel model, GroupButton[] buttons, AxisButton[] sliderButtons) {
        this.model = model;
        this.buttons = buttons;
        this.sliderButtons = sliderButtons;
    }

    public void refresh() {
        // Needs at least one group button per group and one axis button per axis, indexed the same
        // way.
        for (int i = 0; i < model.getRowLimit(); i++) {
            buttons[i].setLabel(model.getTooltip(i));
        }
        for (int i = 0; i < model.getItemCount(); i++) {
            String label = model.getLabel(i);
            // A label "Speed" with unit "km/h" becomes "Speed [km/h]"; with no unit the label
            // stays as it is.
            if (model.getUnit(i) != null) {
                label += " [" + model.getUnit(i) + "]";
            }
            sliderButtons[i].setLabel(label);
        }
    }
}
