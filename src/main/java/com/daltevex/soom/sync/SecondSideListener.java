/*
 * Mirror of FirstSideListener: value changes of the second model rescale the first model's window
 * to the same fraction of its full range.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.ChangeListener2;
import com.daltevex.util.observable.ChangeType;
import com.daltevex.util.observable.ModelChangeEvent;

import org.jdesktop.animation.timing.TimingTarget;

final class SecondSideListener implements ChangeListener2 {
    private RangeSync owner;

    SecondSideListener(RangeSync owner) {
        this.owner = owner;
    }

    @Override
    public final void onChange(ModelChangeEvent event) {
        if (event.getSource() instanceof TimingTarget) { // is animation ongoing?
            return;
        }

        if (event.getType() != ChangeType.VALUE_CHANGED) { // not a value change?
            return;
        }

        // The same syncing flag as in FirstSideListener stops the first model's resulting event
        // from driving the second model again.
        if (!owner.syncing) {
            owner.syncing = true;

            // A second model showing its full range makes the first show its full range.
            if (owner.secondModel.getValue() == owner.secondModel.getMinimum() &&
                    owner.secondModel.getExtent() == (owner.secondModel.getMaximum() - owner.secondModel.getMinimum())) {
                owner.firstModel.setValue(event.getSource(), owner.firstModel.getMinimum(), owner.firstModel.getMaximum()- owner.firstModel.getMinimum());
            } else {
                double ratio = owner.secondModel.getExtent() / (owner.secondModel.getMaximum() - owner.secondModel.getMinimum());
                // Example: a second range of [0,10] with extent 2 gives ratio 0.2. A first range
                // of [0,50] at value 45 with extent 5 then gives delta 5 - 10 = -5, a start of
                // 42.5 and an extent of 10.
                double delta = owner.firstModel.getExtent() - ratio * (owner.firstModel.getMaximum() - owner.firstModel.getMinimum());

                double minimum = owner.firstModel.getValue() + delta / 2;
                double extent = owner.firstModel.getExtent() - delta;

                if (minimum < owner.firstModel.getMinimum()) {
                    minimum = owner.firstModel.getMinimum();
                }
                // In that example the window end of 52.5 passes 50, so the window shifts to start
                // at 40 and keeps its extent of 10.
                if (minimum + extent > owner.firstModel.getMaximum()) {
                    minimum = owner.firstModel.getMaximum() - extent;
                }
                // The source of the triggering event is passed on as the source of this change.
                owner.firstModel.setValue(event.getSource(), minimum, extent);
            }

            owner.syncing = false;
        }
    }
}
