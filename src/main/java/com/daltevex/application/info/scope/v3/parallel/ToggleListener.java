/*
 * Forwards mode changes from one header mode model to ParallelPanel.setMode, passing the group
 * index fixed at construction and the model's new mode.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.mode.ModeEvent;
import com.daltevex.button.mode.ModeListener;

final class ToggleListener implements ModeListener {
    private int index;
    private ParallelPanel panel;

    ToggleListener(ParallelPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public final void modeChanged(ModeEvent e) {
        panel.setMode(index, e.getModel().getMode());
    }
}
