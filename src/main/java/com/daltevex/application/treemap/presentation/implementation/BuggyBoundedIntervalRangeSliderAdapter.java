/*
 * Exposes a MutableBoundedInterval through the range-slider model API. The slider's current
 * minimum and maximum map to the interval's start and to start plus extent, and the scale bounds
 * map to the interval's minimum and maximum. Interval changes reach registered slider listeners
 * through an internal interval listener, which is attached in the constructor and moved when the
 * interval is replaced. Four optional thumb limits each fall back to a scale bound until a value
 * is set. Reset is pluggable; by default it selects from the minimum across the interval's maximum
 * extent.
 */
package com.daltevex.application.treemap.presentation.implementation;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.math.stat.Histogram;
import com.daltevex.slider.AbstractRangeSliderModel;
import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.range.RangeSliderModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adapter from <code>MutableBoundedInterval</code> to <code>RangeSliderModel</code>.
 */
public class BuggyBoundedIntervalRangeSliderAdapter extends AbstractRangeSliderModel {

    /**
     * The wrapped interval. Every value and scale query reads it directly, so nothing is cached
     * here.
     */
    private MutableBoundedInterval boundedRangeModel;

    /**
     * Factor for the minimum extent relatively to the scale.
     */
    private double minExtentFactor;

    /**
     * Factor for the maximum extent relatively to the scale.
     */
    private double maxExtentFactor;
    /**
     * Optional thumb limits. Each is returned only while its enabled flag is set, otherwise the
     * scale minimum or maximum is used. Calling a value setter also enables that limit.
     */
    private double lowerMinimumValue;
    private double lowerMaximumValue;
    private double upperMinimumValue;
    private double upperMaximumValue;
    private boolean lowerMinimumEnabled = false;
    private boolean lowerMaximumEnabled = false;
    private boolean upperMinimumEnabled = false;
    private boolean upperMaximumEnabled = false;

    /**
     * Holds RangeSliderListener instances, notified in registration order. Duplicates are kept and
     * notified once per registration, and removal drops only the first match.
     */
    private Vector sliderListeners;
    private Histogram histogram;

    /**
     * Listener that takes interval events and forwards it to <code>sliderListeners</code>.
     */
    private IntervalListener listener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            // Inside the anonymous class `this` is the listener, so getSelf supplies the adapter
            // as the event's first argument and the listener goes second. The current selection is
            // sent with zeros for the remaining values.
            notifySliderChanged(new RangeSliderEvent(getSelf(), this, getCurrentMinimum(), getCurrentMaximum(),0,0));
        }
    };

    private ResetStrategy resetStrategy = new ResetStrategy() {

        // With minimum 0, maximum 100 and maximum extent 30, this selects 0..30. With extent 200
        // it is capped at 0..100. An extent of 0 counts as unlimited and selects the whole scale.
        public void reset() {
            final double maximumExtent = boundedRangeModel.getMaximumExtent();
            setValues(this, boundedRangeModel.getMinimum(), maximumExtent == 0d ? boundedRangeModel.getMaximum() : Math.min(boundedRangeModel.getMinimum() + maximumExtent, boundedRangeModel.getMaximum()));
        }
    };

    /**
     * Creates a new adapter for the given range model.
     *
     * @param boundedRangeModel range model
     */
    public BuggyBoundedIntervalRangeSliderAdapter(MutableBoundedInterval boundedRangeModel) {
        // With factors 0 and 1, the minimum extent comes from the interval itself, and the maximum
        // extent equals the full scale width.
        this(boundedRangeModel, 0d, 1d);
    }

    public BuggyBoundedIntervalRangeSliderAdapter(MutableBoundedInterval boundedRangeModel, double minExtentFactor, double maxExtentFactor) {
        this.boundedRangeModel = boundedRangeModel;
        this.minExtentFactor = minExtentFactor;
        this.maxExtentFactor = maxExtentFactor;
        // The interval holds this listener, and so keeps the adapter notified, until
        // setBoundedRangeModel detaches it.
        boundedRangeModel.addIntervalListener(listener);
        sliderListeners = new Vector();
    }

    /**
     * Method for Inner class
     */
    private RangeSliderModel getSelf() {
        return this;
    }

    public void setValues(Object source,
                          double rangeMin,
                          double rangeMax) {
        // Converts an end value into an extent. For example, (20, 50) becomes start 20 with extent
        // 30.
        boundedRangeModel.setValue(rangeMin, (rangeMax - rangeMin));
    }

    public double getCurrentExtent() {
        return boundedRangeModel.getExtent();
    }

    public double getCurrentMinimum() {
        return boundedRangeModel.getStart();
    }

    public double getCurrentMaximum() {
        return boundedRangeModel.getStart() + boundedRangeModel.getExtent();
    }

    public double getMinimum() {
        return boundedRangeModel.getMinimum();
    }

    public double getMaximum() {
        return boundedRangeModel.getMaximum();
    }

    public void setMinMax(Object source, double min, double max) {
        boundedRangeModel.setMinMax(min, max);
    }

    public void setMinimum(Object source, double min) {
        boundedRangeModel.setMinimum(min);
    }

    public void setMaximum(Object source, double max) {
        boundedRangeModel.setMaximum(max);
    }

    /**
     * Gets the abs(max-min)
     */
    public double getExtent() {
        // The absolute scale width, which stays positive for an inverted scale: minimum 100 and
        // maximum 0 give 100.
        return Math.max(getMinimum(), getMaximum()) - Math.min(getMinimum(), getMaximum());
    }

    public double getLowerMinimumValue() {
        if (lowerMinimumEnabled) {
            return lowerMinimumValue;
        }
        return getMinimum();
    }

    public void setLowerMinimumValue(double lowerMinimumValue) {
        this.lowerMinimumValue = lowerMinimumValue;
        lowerMinimumEnabled = true;
    }

    public double getLowerMaximumValue() {
        if (lowerMaximumEnabled) {
            return lowerMaximumValue;
        }
        return getMaximum();
    }

    public void setLowerMaximumValue(double lowerMaximumValue) {
        this.lowerMaximumValue = lowerMaximumValue;
        lowerMaximumEnabled = true;
    }

    public double getUpperMinimumValue() {
        if (upperMinimumEnabled) {
            return upperMinimumValue;
        }
        return getMinimum();
    }

    public void setUpperMinimumValue(double upperMinimumValue) {
        this.upperMinimumValue = upperMinimumValue;
        upperMinimumEnabled = true;
    }

    public double getUpperMaximumValue() {
        if (upperMaximumEnabled) {
            return upperMaximumValue;
        }
        return getMaximum();
    }

    public void setUpperMaximumValue(double upperMaximumValue) {
        this.upperMaximumValue = upperMaximumValue;
        upperMaximumEnabled = true;
    }


    public void setLowerMinimumEnabled(boolean lowerMinimumEnabled) {
        this.lowerMinimumEnabled = lowerMinimumEnabled;
    }

    public void setLowerMaximumEnabled(boolean lowerMaximumEnabled) {
        this.lowerMaximumEnabled = lowerMaximumEnabled;
    }

    public void setUpperMinimumEnabled(boolean upperMinimumEnabled) {
        this.upperMinimumEnabled = upperMinimumEnabled;
    }

    public void setUpperMaximumEnabled(boolean upperMaximumEnabled) {
        this.upperMaximumEnabled = upperMaximumEnabled;
    }

    public void reset(Object source) {
        resetStrategy.reset();
    }

    /**
     * A nonzero factor divides the scale width, so 0..100 with factor 4 gives 25. A zero factor
     * defers to the interval's maximum extent, where 0 means unlimited and is reported as
     * Double.MAX_VALUE.
     */
    public double getMaximumExtent() {
        if (maxExtentFactor == 0d) {
            if (boundedRangeModel.getMaximumExtent() == 0d) {
                return Double.MAX_VALUE;
            }
            return boundedRangeModel.getMaximumExtent();
        } else {
            return (boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum()) / maxExtentFactor;
        }
    }

    /**
     * A nonzero factor divides the scale width, so 0..100 with factor 10 gives 10. A zero factor
     * defers to the interval's own minimum extent.
     */
    public double getMinimumExtent() {
        if (minExtentFactor == 0d) {
            if (boundedRangeModel.getMinimumExtent() == 0d) {
                return 0;
            }
            return boundedRangeModel.getMinimumExtent();
        } else {
            return (boundedRangeModel.getMaximum() - boundedRangeModel.getMinimum()) / minExtentFactor;
        }
    }


    /**
     * The old interval's listener is removed first so it stops reaching this adapter. A null
     * argument throws only after the old interval has been detached and the field cleared.
     */
    public void setBoundedRangeModel(MutableBoundedInterval boundedRangeModel) {
        // remove old interval listener
        if (this.boundedRangeModel != null) {
            this.boundedRangeModel.removeIntervalListener(listener);
        }

        this.boundedRangeModel = boundedRangeModel;
        if (this.boundedRangeModel != null) {
            final RangeSliderEvent eventRange = new RangeSliderEvent(this, this,
                    boundedRangeModel.getMinimum(), boundedRangeModel.getMaximum(),
                    this.boundedRangeModel.getMinimum(), this.boundedRangeModel.getMaximum()
            );
            // adding listener
            this.boundedRangeModel.addIntervalListener(listener);
            // Listeners get a scale-change event carrying the new minimum and maximum, not a
            // slider-change event.
            notifySliderScaleChanged(eventRange);
        } else {
            throw new RuntimeException("Debug: Null range model");
        }

    }

    public void addSliderListener(com.daltevex.slider.range.RangeSliderListener rangeSliderListener) {
        sliderListeners.addElement(rangeSliderListener);
    }

    public void removeSliderListener(com.daltevex.slider.range.RangeSliderListener rangeSliderListener) {
        sliderListeners.removeElement(rangeSliderListener);
    }

    private void notifySliderChanged(RangeSliderEvent eventRange) {
        final Enumeration enumeration = sliderListeners.elements();
        while (enumeration.hasMoreElements()) {
            ((RangeSliderListener) enumeration.nextElement()).sliderChanged(eventRange);
        }
    }

    private void notifySliderScaleChanged(RangeSliderEvent eventRange) {
        final Enumeration enumeration = sliderListeners.elements();
        while (enumeration.hasMoreElements()) {
            ((RangeSliderListener) enumeration.nextElement()).sliderScaleChanged(eventRange);
        }
    }

    public String toString() {
        return boundedRangeModel.toString();
    }

    /**
     * The scale counts as inverted when its minimum lies above its maximum.
     */
    public boolean isInvertedScale() {
        return (boundedRangeModel.getMinimum() > boundedRangeModel.getMaximum());
    }

    /**
     * The source argument of reset(Object) is ignored. Only the installed strategy decides the new
     * selection.
     */
    public void setResetStrategy(ResetStrategy resetStrategy) {
        this.resetStrategy = resetStrategy;
    }

    public static interface ResetStrategy {
        public void reset();
    }

    /**
     * The histogram is only stored here for callers to read; the adapter never uses it.
     */
    public Histogram getHistogram() {
        return histogram;
    }

    public void setHistogram(Histogram histogram) {
        this.histogram = histogram;
    }
}
