/*
 * Reacts to value changes of the first model by resizing the second model's window so it covers
 * the same fraction of its full range, keeping its centre where possible.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.ChangeListener2;
import com.daltevex.util.observable.ChangeType;
import com.daltevex.util.observable.ModelChangeEvent;

import org.jdesktop.animation.timing.TimingTarget;

final class FirstSideListener implements ChangeListener2 {
    private RangeSync owner;

    FirstSideListener(RangeSync owner) {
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

        // The shared syncing flag stops SecondSideListener from echoing the change back when
        // secondModel.setValue fires its own event.
        if (!owner.syncing) {
            owner.syncing = true;

            // When the first model shows its whole range, the second is set to show its whole
            // range too.
            if (owner.firstModel.getValue() == owner.firstModel.getMinimum() &&
                    owner.firstModel.getExtent() == (owner.firstModel.getMaximum() - owner.firstModel.getMinimum())) {
                owner.secondModel.setValue(event.getSource(), owner.secondModel.getMinimum(), owner.secondModel.getMaximum() - owner.secondModel.getMinimum());
            } else {
                double ratio = owner.firstModel.getExtent() / (owner.firstModel.getMaximum() - owner.firstModel.getMinimum());
                // delta is how much the second extent must shrink, and it is negative when the
                // extent must grow. Example: a first range of [0,100] with extent 50 gives ratio
                // 0.5. A second range of [0,200] at value 50 with extent 40 then gives delta 40 -
                // 100 = -60. The new window starts at 50 - (-60)/2 = 50 - 30 = 20 with extent 100,
                // keeping its centre at 70.
                double delta = owner.secondModel.getExtent() - ratio * (owner.secondModel.getMaximum() - owner.secondModel.getMinimum());

                double minimum = owner.secondModel.getValue() + delta / 2;
                double extent = owner.secondModel.getExtent() - delta;

                // Clamping shifts the window back inside the model but does not change its extent.
                if (minimum < owner.secondModel.getMinimum()) {
                    minimum = owner.secondModel.getMinimum();
                }
                if (minimum + extent > owner.secondModel.getMaximum()) {
                    minimum = owner.secondModel.getMaximum() - extent;
                }
                owner.secondModel.setValue(event.getSource(), minimum, extent);
            }

            owner.syncing = false;
        }
    }
}
