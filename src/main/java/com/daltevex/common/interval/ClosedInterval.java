/*
 * Holds the interval listeners for subclasses, which call notifyIntervalChanged after a change to
 * reach each registered listener in registration order.
 */
package com.daltevex.common.interval;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the closed intervals: keeps the interval listeners.
 */
public abstract class ClosedInterval implements MutableInterval {
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<IntervalListener> listeners = new CopyOnWriteArrayList<IntervalListener>();

    @Override
    public void addIntervalListener(IntervalListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeIntervalListener(IntervalListener listener) {
        listeners.remove(listener);
    }

    protected void notifyIntervalChanged(IntervalEvent e) {
        for (IntervalListener listener : listeners) {
            listener.intervalChanged(e);
        }
    }
}
