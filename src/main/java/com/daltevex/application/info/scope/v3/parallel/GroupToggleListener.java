package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.toggle.ToggleListener;
import com.daltevex.button.toggle.ToggleModel;

/**
 * Switches the panel's group to the display mode its toggle now holds.
 */
final class GroupToggleListener implements ToggleListener {
    private final ParallelPanel panel;
    private final int group;

    GroupToggleListener(ParallelPanel panel, int group) {
        this.panel = panel;
        this.group = group;
    }

    public void stateChanged(Object source, ToggleModel model) {
        // The toggle state is passed on as the new mode; the group index was fixed at
        // construction.
        panel.setColumnMode(source, group, model.getState());
    }
}
