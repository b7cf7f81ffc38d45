/*
 * Bridges a BoundedModel and a RangeAxisModel: every change of the range, whatever its type, makes
 * the axis model notify its own LensListeners.
 */
package com.daltevex.soom.lens.model;

import com.daltevex.util.observable.ChangeListener2;
import com.daltevex.util.observable.ModelChangeEvent;

final class RangeChangeListener implements ChangeListener2 {
    private RangeAxisModel owner;

    RangeChangeListener(RangeAxisModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onChange(ModelChangeEvent e) {
        owner.fireChanged(new LensEvent(owner, owner, LensEventType.REVERSED));
    }
}
