/*
 * Implements the bounded model by storing the four numbers as given, without checking the value
 * against the range. On an actual change it notifies every registered listener in registration
 * order, on the calling thread. Listeners sit in a copy-on-write list, so a notification loop
 * works on a snapshot. This lets a weak wrapper remove itself during delivery without disturbing
 * the loop.
 */
package com.daltevex.util.observable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The default implementation of the bounded model interface.
 */
public final class DefaultBoundedModel implements BoundedModel {

    private double value;
    private double extent;
    private double minimum;
    private double maximum;

    private final List listeners;

    public DefaultBoundedModel(double value, double extent, double minimum, double maximum) {
        this.value = value;
        this.extent = extent;
        this.minimum = minimum;
        this.maximum = maximum;

        listeners = new CopyOnWriteArrayList();
    }

		public final double getValue() {
        return value;
    }
		/**
		 * Fires a VALUE_CHANGED event only if the value or the extent differs; the event carries
		 * the value from before the change. For example, with value 5 and extent 1, setValue(src,
		 * 5, 2) still fires because the extent changed, and the event reports 5.
		 */
		public final void setValue(Object source, double value, double extent) {
        // Change and notify
        if (this.value != value || this.extent != extent) {
            double previousValue = this.value;
            this.value = value;
            this.extent = extent;

        fireChangeEvent(new ModelChangeEvent(source, this, ChangeType.VALUE_CHANGED, previousValue));
        }
    }

    public final double getExtent() {
        return extent;
    }

    /**
     * Fires RANGE_CHANGED only if a bound differs. The value is untouched, so the event's previous
     * value is simply the current value.
     */
    public final void setRange(Object source, double minimum, double maximum) {
        if (this.minimum != minimum || this.maximum != maximum) {
            double previousValue = value;
            this.minimum = minimum;
            this.maximum = maximum;

            fireChangeEvent(new ModelChangeEvent(source, this, ChangeType.RANGE_CHANGED, previousValue));
        }
    }

		public final double getMinimum() {
        return minimum;
    }
		public final double getMaximum() {
        return maximum;
    }

    public final void addChangeListener(ChangeListener2 listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * The list holds a wrapper, not the listener itself. removeChangeListener with the original
     * listener therefore finds nothing to remove; the wrapper takes itself out once its target has
     * been collected.
     */
    public final void addWeakChangeListener(ChangeListener2 listener) {
        synchronized (listeners) {
            listeners.add(new WeakChangeListener(this, listener));
        }
    }

    public final void removeChangeListener(ChangeListener2 listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Iterates the copy-on-write snapshot, so listeners added or removed during delivery take
     * effect only for later events.
     */
    private void fireChangeEvent(ModelChangeEvent event) {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((ChangeListener2) it.next()).onChange(event);
        }
    }

    public final String toString() {
        return getClass().getName() + "[minimum=" + minimum + ",maximum=" + maximum + ",value=" + value + ",extent=" + extent + "]";
    }

    /**
     * Copies the four numbers into a new model; listeners are not carried over.
     */
    public final Object clone() {
        DefaultBoundedModel clonedModel = new DefaultBoundedModel(value, extent, minimum, maximum);

        return clonedModel;
    }
}
