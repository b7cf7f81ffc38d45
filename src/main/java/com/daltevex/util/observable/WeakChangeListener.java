/*
 * Wraps a change listener in a weak reference, so that registration with a DefaultBoundedModel
 * does not keep the listener alive. The caller must keep its own strong reference. Once the
 * listener is collected, the next event removes this wrapper from the model, and that event goes
 * nowhere.
 */
package com.daltevex.util.observable;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a change listener.
 */
final class WeakChangeListener implements ChangeListener2 {

    private final WeakReference listenerRef;
    private DefaultBoundedModel model;

    public WeakChangeListener(DefaultBoundedModel model, ChangeListener2 listener) {
        this.model = model;

        listenerRef = new WeakReference(listener);
    }

    public final void onChange(ModelChangeEvent event) {
        ChangeListener2 listener = (ChangeListener2) listenerRef.get();

        // The removal happens while the model is firing; this works because the model iterates a
        // snapshot of its listener list.
        if (listener != null) {
            listener.onChange(event);
        } else {
            // The listener has been garbage-collected
            model.removeChangeListener(this);
        }
    }
}
