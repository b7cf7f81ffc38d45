/*
 * Wraps a hints listener in a weak reference so registration does not keep it alive; once it has
 * been collected, the next event removes this wrapper from its model.
 */
package com.daltevex.util.rendering;

import java.lang.ref.WeakReference;

final class WeakListener implements HintsListener {
    final WeakReference ref;
    private HintsModel model;

    public WeakListener(HintsModel model, HintsListener listener) {
        this.model = model;
        this.ref = new WeakReference(listener);
    }

    public final void onChange(HintsChangeEvent event) {
        HintsListener listener;
        if((listener = (HintsListener)this.ref.get()) != null) {
            listener.onChange(event);
        } else {
            this.model.removeListener(this);
        }

    }
}
