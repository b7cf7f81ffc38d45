/*
 * Links two bounded models so that a value change in either one resizes the other's window to the
 * same fraction of its full range, through FirstSideListener and SecondSideListener.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.BoundedModel;
import com.daltevex.util.observable.ChangeListener2;

/**
 * Keeps the relative extents of two bounded models in step.
 */
public final class RangeSync {
    BoundedModel firstModel, secondModel;
    /**
     * Set by whichever listener is writing to the other model, so the change it causes is not
     * synced back.
     */
    boolean syncing = false;

    private ChangeListener2 firstListener = new FirstSideListener(this);
    private ChangeListener2 secondListener = new SecondSideListener(this);

    public RangeSync(final BoundedModel firstModel, final BoundedModel secondModel) {
        this.firstModel = firstModel;
        this.secondModel = secondModel;

        this.firstModel.addChangeListener(firstListener);
        this.secondModel.addChangeListener(secondListener);
    }
}
