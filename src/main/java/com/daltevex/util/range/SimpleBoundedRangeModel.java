/*
 * Every setter funnels through clamp, which fits the requested interval into the bounds and
 * reports whether the value or extent actually moved. Events fire only on a real change. Listeners
 * are held strongly or through weak references in one list, guarded by the object's lock. fire
 * copies the live listeners under the lock and notifies them after releasing it.
 */
package com.daltevex.util.range;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link MBoundedRangeModel} that keeps minimum &lt;= value &lt;= value + extent &lt;= maximum:
 * an extent beyond the bounds is cut to their width, and the value is moved inside them.
 */
public class SimpleBoundedRangeModel implements MBoundedRangeModel {
    private double value;
    private double extent;
    private double minimum;
    private double maximum;
    /**
     * Holds either listeners or WeakReferences to them, hence the element type Object.
     */
    private final List<Object> listeners = new ArrayList<Object>();

    public SimpleBoundedRangeModel(double value, double extent, double minimum, double maximum) {
        // Swapped bounds are accepted and reordered, so minimum is never above maximum.
        this.minimum = Math.min(minimum, maximum);
        this.maximum = Math.max(minimum, maximum);
        // The constructor fits the interval without firing, since no listener can be registered
        // yet.
        clamp(value, extent);
    }

    private boolean clamp(double newValue, double newExtent) {
        // The extent is cut to the bound width and never negative; then value is kept between
        // minimum and maximum minus extent. Example with bounds 0 and 10: value 8, extent 5 gives
        // e 5, v min(8, 5) = 5, so [5, 10]. Extent 20 gives e 10, v 0.
        double e = Math.max(0, Math.min(newExtent, maximum - minimum));
        double v = Math.max(minimum, Math.min(newValue, maximum - e));
        // Compares against the previous fields, so a request that clamps to the current interval
        // reports no change.
        boolean changed = v != value || e != extent;
        value = v;
        extent = e;
        return changed;
    }

    public double getValue() {
        return value;
    }

    public double getExtent() {
        return extent;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setValue(Object source, double value, double extent) {
        if (clamp(value, extent)) {
            fire(source, MBoundedRangeEvent.What.ValueExtent);
        }
    }

    public void setValue(Object source, double value) {
        // Keeps the current extent, so the move may still be limited by the upper bound.
        setValue(source, value, extent);
    }

    public void setExtent(Object source, double extent) {
        // Keeps the current value, though a larger extent can push the value down to fit.
        setValue(source, value, extent);
    }

    /** Sets the bounds; an interval that no longer fits is moved and cut to fit, and told too. */
    public void setMinMax(Object source, double minimum, double maximum) {
        double min = Math.min(minimum, maximum);
        double max = Math.max(minimum, maximum);
        // Identical bounds after reordering fire nothing, even if the arguments came in swapped
        // order.
        if (min == this.minimum && max == this.maximum) {
            return;
        }
        this.minimum = min;
        this.maximum = max;
        boolean moved = clamp(value, extent);
        // The bounds event always goes first, and the interval event follows only when clamping
        // moved it.
        fire(source, MBoundedRangeEvent.What.MinMax);
        if (moved) {
            fire(source, MBoundedRangeEvent.What.ValueExtent);
        }
    }

    public synchronized void addBoundedRangeListener(MBoundedRangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void addWeakBoundedRangeListener(MBoundedRangeListener listener) {
        listeners.add(new WeakReference<MBoundedRangeListener>(listener));
    }

    public synchronized void removeBoundedRangeListener(MBoundedRangeListener listener) {
        // Matches by identity, removing both a strong entry and a weak entry that still refers to
        // this listener.
        listeners.removeIf(l -> l == listener || (l instanceof WeakReference && ((WeakReference<?>) l).get() == listener));
    }

    @SuppressWarnings("unchecked")
    protected void fire(Object source, MBoundedRangeEvent.What what) {
        MBoundedRangeEvent event = new MBoundedRangeEvent(source, this, what);
        List<MBoundedRangeListener> live = new ArrayList<MBoundedRangeListener>();
        synchronized (this) {
            // Entries whose listener has been collected are dropped on each fire.
            listeners.removeIf(l -> l instanceof WeakReference && ((WeakReference<?>) l).get() == null);
            for (Object l : listeners) {
                live.add(l instanceof WeakReference ? ((WeakReference<MBoundedRangeListener>) l).get() : (MBoundedRangeListener) l);
            }
        }
        for (MBoundedRangeListener l : live) {
            // A weak reference can be cleared between pruning and get, leaving a null in the copy.
            if (l != null) {
                l.boundedRangeChanged(event);
            }
        }
    }

    @Override
    public String toString() {
        // Shows the interval as its two ends, value and value + extent, followed by the bounds.
        return "[" + value + ", " + (value + extent) + "] in [" + minimum + ", " + maximum + "]";
    }
}
