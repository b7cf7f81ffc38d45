/*
 * Records the first model's minimum and maximum in the AxisCoupling whenever its range is changed
 * by any source other than the coupling itself.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.ChangeListener2;
import com.daltevex.util.observable.ChangeType;
import com.daltevex.util.observable.ModelChangeEvent;

final class FirstRangeListener implements ChangeListener2 {
    private AxisCoupling owner;

    FirstRangeListener(final AxisCoupling owner) {
        this.owner = owner;
    }

    @Override
    public final void onChange(ModelChangeEvent event) {
        if (event.getSource() != owner && event.getType() == ChangeType.RANGE_CHANGED) {
            // Filling these Double fields lets ResizeListener stop skipping resizes once the
            // second model's bounds are also known.
            owner.firstMin = event.getModel().getMinimum();
            owner.firstMax = event.getModel().getMaximum();
        }
    }
}
