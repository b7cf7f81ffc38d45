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

    private final List<RangeSliderListener> listeners = new CopyOnWriteArrayList<>();

    private double minimum;

    private double maximum;

    private final IntervalListener intervalListener = new IntervalListener() {
        @Override
        public void intervalChanged(IntervalEvent event) {
            RangeSliderEvent e = new RangeSliderEvent(BoundedIntervalRangeSliderAdapter.this, event,
                    getCurrentMinimum(), getCurrentMaximum(), event.getOldStart(), event.getOldEnd());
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

    public BoundedIntervalRangeSliderAdapter(MutableBoundedInterval interval) {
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
        return interval.getMinimumExtent();
    }

    /**
     * An interval without a maximum extent (0) puts no limit on the range.
     */
    public double getMaximumExtent() {
        return interval.getMaximumExtent() == 0 ? Double.MAX_VALUE : interval.getMaximumExtent();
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
        return interval.getMinimum() > interval.getMaximum();
    }

    public Histogram getHistogram() {
        return null;
    }

    @Override
    public String toString() {
        return interval.toString();
    }
}
