/*
 * Keeps interval listeners in a copy-on-write list and notifies them in the order they were added.
 * A weak wrapper lets a listener drop out once it has been garbage collected.
 */
package com.daltevex.interval;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener handling for mutable intervals; listeners are called in the order they were added.
 */
public abstract class AbstractMutableInterval implements MutableInterval {

    /**
     * Copy-on-write lets each notification loop iterate over a snapshot, so a listener that
     * removes itself mid-loop, as the weak wrapper does, does not disturb the other calls.
     */
    private final List<IntervalListener> listeners = new CopyOnWriteArrayList<IntervalListener>();

    public void addIntervalListener(IntervalListener listener) {
        listeners.add(listener);
    }

    public void addWeakIntervalListener(IntervalListener listener) {
        // Only the wrapper holds the listener, weakly. If the caller keeps no other reference, the
        // listener may be collected and stop receiving events.
        listeners.add(new WeakIntervalListener(listener));
    }

    public void removeIntervalListener(IntervalListener listener) {
        for (IntervalListener registered : listeners) {
            // A weak entry is compared by its target and a plain entry by itself, so removal works
            // for either kind. A collected target gives null, which never matches.
            IntervalListener comparable = registered instanceof WeakIntervalListener ? ((WeakIntervalListener) registered).reference.get() : registered;
            if (registered == listener || listener.equals(comparable)) {
                listeners.remove(registered);
                // Only the first match is removed, so a listener added twice stays registered
                // once.
                return;
            }
        }
    }

    public void removeIntervalListeners() {
        listeners.clear();
    }

    protected void notifyIntervalChanged(IntervalEvent event) {
        for (IntervalListener listener : listeners) {
            listener.intervalChanged(event);
        }
    }

    /**
     * Forwards to the target while it lives, and unregisters itself once the target has been collected.
     */
    private class WeakIntervalListener implements IntervalListener {
        private final WeakReference<IntervalListener> reference;

        WeakIntervalListener(IntervalListener listener) {
            reference = new WeakReference<IntervalListener>(listener);
        }

        public void intervalChanged(IntervalEvent event) {
            IntervalListener listener = reference.get();
            if (listener != null) {
                listener.intervalChanged(event);
            } else {
                // A collected target is cleaned up lazily, on the first event after collection.
                listeners.remove(this);
            }
        }
    }
}
