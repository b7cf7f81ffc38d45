package com.daltevex.helper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Hands components action listeners that refer to the real listener weakly, so that a long-lived component
 * does not keep its listener's owner alive. This object keeps the real listeners, and so should be held by
 * that owner.
 */
public class WeakActionListeners {

    /**
     * Identity keys give two equal listeners separate entries. Holding each real listener strongly
     * as a key keeps it alive for as long as this object lives.
     */
    private final Map<ActionListener, ActionListener> wrappers = new IdentityHashMap<>();

    /**
     * @param listener the real listener
     * @param source   the component the returned listener is added to
     * @return the listener to add to the component
     */
    public synchronized ActionListener create(ActionListener listener, Object source) {
        ActionListener wrapper = new WeakActionListener(listener);
        // Creating again for the same listener replaces the stored wrapper, so remove returns only
        // the newest one.
        wrappers.put(listener, wrapper);
        return wrapper;
    }

    /**
     * @return the listener that was handed out for <code>listener</code>, to remove from the component, or
     * <code>listener</code> itself when none was
     */
    public synchronized ActionListener remove(ActionListener listener) {
        ActionListener wrapper = wrappers.remove(listener);
        // Falling back to the argument lets callers pass the result to the component's remove
        // method whether or not it was wrapped.
        return wrapper != null ? wrapper : listener;
    }

    private static class WeakActionListener implements ActionListener {
        private final WeakReference<ActionListener> reference;

        WeakActionListener(ActionListener listener) {
            reference = new WeakReference<>(listener);
        }

        public void actionPerformed(ActionEvent e) {
            ActionListener listener = reference.get();
            // Once the real listener is collected, events are dropped and the wrapper stays on the
            // component.
            if (listener != null) {
                listener.actionPerformed(e);
            }
        }
    }
}
