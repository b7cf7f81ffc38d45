package com.daltevex.util.observable;

/**
 * A listener that is notified when the state of a model changes.
 */
public interface ChangeListener2 {

    /**
     * Called synchronously on the thread that changed the model.
     */
    void onChange(ModelChangeEvent event);
}
