/*
 * Clamps each write of start, end or value to the bounds, and each extent to the extent limits,
 * before handing it to the superclass. Bound changes go to separate bound listeners. setMinMax,
 * which setMinimum and setMaximum both use, resets the maximum extent, notifies those listeners,
 * then re-applies the current value.
 */
package com.daltevex.common.interval;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A closed interval kept within [minimum, maximum], whose extent is kept within [minimum extent,
 * maximum extent]. A negative minimum extent allows inverted intervals.
 */
public class SimpleBoundedInterval extends SimpleClosedInterval implements MutableBoundedInterval {
    private final List<BoundedIntervalListener> boundedListeners = new CopyOnWriteArrayList<BoundedIntervalListener>();

    private double minimum;
    private double maximum;
    private double minimumExtent;
    private double maximumExtent;

    /**
     * The bounds are those of the interval itself.
     */
    public SimpleBoundedInterval(double start, double extent) {
        // The bounds fit the interval whatever the sign of the extent: start 5 with extent -2
        // gives [3, 5].
        this(start, extent, Math.min(start, start + extent), Math.max(start, start + extent));
    }

    public SimpleBoundedInterval(double start, double extent, double minimum, double maximum) {
        super(start, extent);
        this.minimum = minimum;
        this.maximum = maximum;
        // With the minimum extent at 0, setValue and setExtent yield no negative extent until that
        // limit is lowered.
        this.minimumExtent = 0;
        this.maximumExtent = maximum - minimum;
    }

    @Override
    public double getMinimum() {
        return minimum;
    }

    @Override
    public double getMaximum() {
        return maximum;
    }

    @Override
    public double getMinimumExtent() {
        return minimumExtent;
    }

    @Override
    public double getMaximumExtent() {
        return maximumExtent;
    }

    @Override
    public void setMinimum(double minimum) {
        setMinMax(minimum, maximum);
    }

    @Override
    public void setMaximum(double maximum) {
        setMinMax(minimum, maximum);
    }

    @Override
    public void setMinimumExtent(double minimumExtent) {
        // Only an actual change notifies; the interval is not re-clamped here, so the new limit
        // applies from the next write.
        if (this.minimumExtent != minimumExtent) {
            this.minimumExtent = minimumExtent;
            notifyBoundedIntervalChanged();
        }
    }

    @Override
    public void setMaximumExtent(double maximumExtent) {
        if (this.maximumExtent != maximumExtent) {
            this.maximumExtent = maximumExtent;
            notifyBoundedIntervalChanged();
        }
    }

    @Override
    public void setMinMax(double minimum, double maximum) {
        // Unchanged bounds do nothing, not even a re-clamp.
        if (this.minimum != minimum || this.maximum != maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
            // As in the constructor, the whole range may be shown.
            this.maximumExtent = maximum - minimum;
            // Bound listeners run before the re-clamp below, so they see the new bounds with the
            // old start and end.
            notifyBoundedIntervalChanged();
            // The interval is pulled into the new bounds.
            setValue(getStart(), getExtent());
        }
    }

    @Override
    public void setStart(double start) {
        // Clamped to the bounds only, not to the extent limits; within [0, 10], setStart(-4)
        // stores 0.
        super.setStart(clamp(start, minimum, maximum));
    }

    @Override
    public void setEnd(double end) {
        super.setEnd(clamp(end, minimum, maximum));
    }

    @Override
    public void setExtent(double extent) {
        final double e = clamp(extent, minimumExtent, maximumExtent);
        // The extent is limited first, then the end is kept in bounds: with bounds [0, 10], start
        // 8 and limits [0, 10], setExtent(5) gives end 10 and extent 2.
        super.setExtent(clamp(getStart() + e, minimum, maximum) - getStart());
    }

    @Override
    public void setValue(double start, double extent) {
        final double s = clamp(start, minimum, maximum);
        final double e = clamp(extent, minimumExtent, maximumExtent);
        // The end is built from the clamped start: in [0, 10], setValue(-3, 4) gives start 0 and
        // extent 4, and setValue(9, 4) gives start 9 and extent 1.
        super.setValue(s, clamp(s + e, minimum, maximum) - s);
    }

    private static double clamp(double value, double low, double high) {
        // When low exceeds high, the result is always low.
        return Math.max(low, Math.min(high, value));
    }

    @Override
    public void addBoundedIntervalListener(BoundedIntervalListener listener) {
        boundedListeners.add(listener);
    }

    @Override
    public void removeBoundedIntervalListener(BoundedIntervalListener listener) {
        boundedListeners.remove(listener);
    }

    protected void notifyBoundedIntervalChanged() {
        // One event is shared by all listeners; it carries only the source, from which listeners
        // read the new bounds.
        final BoundedIntervalEvent e = new BoundedIntervalEvent(this);
        for (BoundedIntervalListener listener : boundedListeners) {
            listener.boundedIntervalChanged(e);
        }
    }

    @Override
    public String toString() {
        return "SimpleBoundedInterval{start=" + getStart() + ", end=" + getEnd() + ", minimum=" + minimum
                + ", maximum=" + maximum + '}';
    }
}
