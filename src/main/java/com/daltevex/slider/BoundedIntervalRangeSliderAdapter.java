/*
 * Presents a bounded interval as a range slider model. The interval's minimum and maximum form the
 * scale, and its start and start plus extent form the selected range. Reads and writes go straight
 * to the interval. The only state kept here is a cached copy of the scale, which lets the single
 * interval listener tell a scale change from a plain range change. On each interval event, every
 * slider listener gets one event: first sliderScaleChanged if the scale moved, then sliderChanged.
 * A nested wrapper lets an interval from the common interval API be used the same way.
 */
package com.daltevex.slider;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.math.stat.Histogram;
import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter from a <code>MutableBoundedInterval</code> to a range slider model: the interval's
 * bounds are the slider's scale and its start and end are the selected range.
 */
public class BoundedIntervalRangeSliderAdapter extends AbstractRangeSliderModel {

    private final MutableBoundedInterval interval;

    /**
     * A copy-on-write list, so a listener may add or remove listeners while an event is being
     * dispatched.
     */
    private final List<RangeSliderListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Scale as of the last event (or construction). It is compared with the interval's current
     * scale to detect scale changes.
     */
    private double minimum;

    private double maximum;

    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public void intervalChanged(IntervalEvent event) {
            // The event is built before the cached scale is updated. Its new values come from the
            // interval and its old start and end from the interval event.
            RangeSliderEvent e = new RangeSliderEvent(BoundedIntervalRangeSliderAdapter.this, event,
                    getCurrentMinimum(), getCurrentMaximum(), event.getOldStart(), event.getOldEnd());
            // Example: the cached scale is 0..100 and the interval now reports 0..120, so
            // scaleChanged is true. Every listener gets sliderScaleChanged and then sliderChanged,
            // and the cache becomes 0..120.
            boolean scaleChanged = minimum != interval.getMinimum() || maximum != interval.getMaximum();
            minimum = interval.getMinimum();
            maximum = interval.getMaximum();
            for (RangeSliderListener listener : listeners) {
                if (scaleChanged) {
                    listener.sliderScaleChanged(e);
                }
                listener.sliderChanged(e);
            }
        }
    };

    /**
     * Extent limits passed to the constructor. A value of 0 means the interval's own limit is used
     * instead.
     */
    private double minimumExtent;

    private double maximumExtent;

    public BoundedIntervalRangeSliderAdapter(MutableBoundedInterval interval) {
        this(interval, 0, 0);
    }

    /**
     * Over an interval of the common interval API, with limits of the range's extent that override
     * the interval's own; 0 keeps the interval's.
     */
    public BoundedIntervalRangeSliderAdapter(com.daltevex.common.interval.MutableBoundedInterval interval, double minimumExtent, double maximumExtent) {
        this(new CommonBoundedInterval(interval), minimumExtent, maximumExtent);
    }

    /**
     * The cached scale is read before the listener is registered, so the first event compares
     * against the scale at construction. The listener field is already set here because field
     * initializers run before the constructor body.
     */
    private BoundedIntervalRangeSliderAdapter(MutableBoundedInterval interval, double minimumExtent, double maximumExtent) {
        this.minimumExtent = minimumExtent;
        this.maximumExtent = maximumExtent;
        this.interval = interval;
        this.minimum = interval.getMinimum();
        this.maximum = interval.getMaximum();
        interval.addIntervalListener(intervalListener);
    }

    public double getCurrentMinimum() {
        return interval.getStart();
    }

    public double getCurrentExtent() {
        return interval.getExtent();
    }

    public double getCurrentMaximum() {
        return interval.getStart() + interval.getExtent();
    }

    public double getMinimum() {
        return interval.getMinimum();
    }

    public double getMaximum() {
        return interval.getMaximum();
    }

    /**
     * The width of the scale, positive also on an inverted scale.
     */
    public double getExtent() {
        return Math.abs(getMaximum() - getMinimum());
    }

    public double getMinimumExtent() {
        // Example: with minimumExtent 0 and an interval minimum extent of 5, the result is 5. With
        // minimumExtent 2, the result is 2 whatever the interval says.
        return minimumExtent != 0 ? minimumExtent : interval.getMinimumExtent();
    }

    /**
     * An interval without a maximum extent (0) puts no limit on the range.
     */
    public double getMaximumExtent() {
        // The override is applied first, and only then is 0 turned into no limit. So a 0 from both
        // sources gives Double.MAX_VALUE.
        final double max = maximumExtent != 0 ? maximumExtent : interval.getMaximumExtent();
        return max == 0 ? Double.MAX_VALUE : max;
    }

    public double getUpperMinimumValue() {
        return getMinimum();
    }

    public double getUpperMaximumValue() {
        return getMaximum();
    }

    public double getLowerMinimumValue() {
        return getMinimum();
    }

    public double getLowerMaximumValue() {
        return getMaximum();
    }

    public void setValues(Object source, double min, double max) {
        // The range is passed as start and length. Example: min 2 and max 7 become setValue(2, 5).
        interval.setValue(min, max - min);
    }

    public void setMinMax(Object source, double min, double max) {
        interval.setMinMax(min, max);
    }

    public void reset(Object source) {
        interval.reset();
    }

    public void addSliderListener(RangeSliderListener l) {
        listeners.add(l);
    }

    public void removeSliderListener(RangeSliderListener l) {
        listeners.remove(l);
    }

    public boolean isInvertedScale() {
        // An inverted scale is detected only by the interval's minimum being larger than its
        // maximum.
        return interval.getMinimum() > interval.getMaximum();
    }

    public Histogram getHistogram() {
        return null;
    }

    @Override
    public String toString() {
        return interval.toString();
    }

    /**
     * An interval of the common interval API seen as one of this package's intervals: the calls go
     * to it, and its interval events are handed on to the listeners.
     */
    private static final class CommonBoundedInterval implements MutableBoundedInterval {
        /**
         * Every call is forwarded to this interval. The events of this interval are converted into
         * this package's event types.
         */
        private final com.daltevex.common.interval.MutableBoundedInterval interval;
        /**
         * Maps each listener registered here to the wrapper registered on the common interval, so
         * that removing it can find that wrapper. Interval and bounded interval listeners share
         * this map, and the bulk removals separate them by type.
         */
        private final java.util.Map<Object, Object> listeners = new java.util.HashMap<>();

        CommonBoundedInterval(com.daltevex.common.interval.MutableBoundedInterval interval) {
            this.interval = interval;
        }

        public double getStart() { return interval.getStart(); }
        public double getEnd() { return interval.getEnd(); }
        public double getExtent() { return interval.getExtent(); }
        public boolean contains(double value) { return interval.contains(value); }
        public boolean overlaps(com.daltevex.interval.Interval i) { return interval.overlaps(i.getStart(), i.getEnd()); }
        public boolean isDegenerate() { return interval.isDegenerate(); }
        public double getMinimum() { return interval.getMinimum(); }
        public double getMaximum() { return interval.getMaximum(); }
        public double getMinimumExtent() { return interval.getMinimumExtent(); }
        public double getMaximumExtent() { return interval.getMaximumExtent(); }
        public void setStart(double start) { interval.setStart(start); }
        public void setEnd(double end) { interval.setEnd(end); }
        public void setExtent(double extent) { interval.setExtent(extent); }
        public void setValue(double value, double extent) { interval.setValue(value, extent); }
        public void setMinimum(double minimum) { interval.setMinimum(minimum); }
        public void setMaximum(double maximum) { interval.setMaximum(maximum); }
        public void setMinimumExtent(double minimumExtent) { interval.setMinimumExtent(minimumExtent); }
        public void setMaximumExtent(double maximumExtent) { interval.setMaximumExtent(maximumExtent); }
        public void setMinMax(double minimum, double maximum) { interval.setMinMax(minimum, maximum); }

        /**
         * Three separate calls on the common interval, so listeners may be told of more than one
         * change.
         */
        public void setMinMax(double minimum, double maximum, double minimumExtent, double maximumExtent) {
            interval.setMinMax(minimum, maximum);
            interval.setMinimumExtent(minimumExtent);
            interval.setMaximumExtent(maximumExtent);
        }

        public void addIntervalListener(IntervalListener listener) {
            // The common event's old start, end and extent are copied into a new event of this
            // package.
            final com.daltevex.common.interval.IntervalListener l = e -> listener.intervalChanged(new IntervalEvent(e.getOldStart(), e.getOldEnd(), e.getOldExtent()));
            listeners.put(listener, l);
            interval.addIntervalListener(l);
        }

        public void addWeakIntervalListener(IntervalListener listener) {
            // Registered in the same way as a normal listener, so the wrapper is held strongly in
            // the map and on the interval.
            addIntervalListener(listener);
        }

        public void removeIntervalListener(IntervalListener listener) {
            interval.removeIntervalListener((com.daltevex.common.interval.IntervalListener) listeners.remove(listener));
        }

        public void removeIntervalListeners() {
            // Iterates over a snapshot array because removeIntervalListener removes entries from
            // the map during the loop.
            for (Object listener : listeners.keySet().toArray()) {
                if (listener instanceof IntervalListener) {
                    removeIntervalListener((IntervalListener) listener);
                }
            }
        }

        public void addBoundedIntervalListener(com.daltevex.interval.BoundedIntervalListener listener) {
            // The bounded interval event handed on carries no data from the common event.
            final com.daltevex.common.interval.BoundedIntervalListener l = e -> listener.boundedIntervalChanged(new com.daltevex.interval.BoundedIntervalEvent());
            listeners.put(listener, l);
            interval.addBoundedIntervalListener(l);
        }

        public void addWeakBoundedIntervalListener(com.daltevex.interval.BoundedIntervalListener listener) {
            addBoundedIntervalListener(listener);
        }

        public void removeBoundedIntervalListener(com.daltevex.interval.BoundedIntervalListener listener) {
            interval.removeBoundedIntervalListener((com.daltevex.common.interval.BoundedIntervalListener) listeners.remove(listener));
        }

        public void removeBoundedIntervalListeners() {
            for (Object listener : listeners.keySet().toArray()) {
                if (listener instanceof com.daltevex.interval.BoundedIntervalListener) {
                    removeBoundedIntervalListener((com.daltevex.interval.BoundedIntervalListener) listener);
                }
            }
        }

        @Override
        public String toString() {
            return interval.toString();
        }
    }
}
