package com.daltevex.helper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.Action;

/**
 * A property change listener that refers to the real listener weakly, so that the action it is added to does
 * not keep the listener's owner alive. Once the real listener is collected, the next event removes this
 * listener from the action.
 */
public class WeakPropertyChangeListener implements PropertyChangeListener {

    private final WeakReference<PropertyChangeListener> reference;
    private final Action source;

    /**
     * @param listener the real listener
     * @param source   the action this listener is added to
     */
    public WeakPropertyChangeListener(PropertyChangeListener listener, Action source) {
        this.reference = new WeakReference<>(listener);
        this.source = source;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        PropertyChangeListener listener = reference.get();
        if (listener != null) {
            listener.propertyChange(evt);
        } else if (source != null) {
            // This only runs on an event, so the wrapper stays on the action until the action next
            // fires a change.
            source.removePropertyChangeListener(this);
        }
    }
}
