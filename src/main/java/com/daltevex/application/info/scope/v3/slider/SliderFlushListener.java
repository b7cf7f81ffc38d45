/*
 * Timing callback that redraws the rows queued in the owner's dirtyRows and flushes the owner's
 * buffer. When the queue is large, it wakes the owner's hoverTask instead.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.timing.Callback;

final class SliderFlushListener implements Callback {

    private RangeSliderView owner;
    private ScopeSliderData model;

    SliderFlushListener(RangeSliderView owner, ScopeSliderData model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void execute() {
        // Large means more than 500 rows and also more than half the model. For example, 800 dirty
        // rows out of 1200 wake the task, while 800 out of 2000 are redrawn.
        if (owner.dirtyRows.size() > 500 && owner.dirtyRows.size() > model.size() / 2) {
            owner.hoverTask.wake();
        } else {
            // Locked on the set, which SliderItemListener also locks when it adds rows, so no row
            // is added between the loop and clear.
            synchronized (owner.dirtyRows) {
                for (Integer row : owner.dirtyRows) {
                    owner.redrawRow(row);
                }
                owner.dirtyRows.clear();
            }
            if (owner.buffer != null) {
                owner.buffer.flush();
            }
        }
    }
}
