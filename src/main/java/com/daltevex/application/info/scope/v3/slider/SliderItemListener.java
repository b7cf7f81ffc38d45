/*
 * On each scope change, updates the changed row in the owner, queues it in dirtyRows for the flush
 * callback, wakes the owner's dragTask and requests a repaint.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;

final class SliderItemListener implements ScopeListener {

    private RangeSliderView owner;

    SliderItemListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void scopeChanged(ScopeEvent event) {
        owner.updateRow(event.getRow());
        // Locked because SliderFlushListener iterates and clears the same set.
        synchronized (owner.dirtyRows) {
            owner.dirtyRows.add(event.getRow());
        }
        owner.dragTask.wake();
        owner.repaint();
    }
}
