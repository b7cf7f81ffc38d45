/*
 * Adapts a MutableBoundedInterval into a Swing spinner number model that edits one end of the
 * interval: the start, or the end (start plus extent). The value, bounds and next or previous
 * values are read from the interval on each call, not from the state SpinnerNumberModel keeps
 * itself. Writes go through setValue, which turns the number into a new start and extent clamped
 * to the interval's bounds. An interval listener turns each interval change into a spinner
 * ChangeEvent, and the updating flag makes setValue ignore calls that arrive while that
 * notification runs.
 */
package com.daltevex.interval.adapter;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;

import javax.swing.SpinnerNumberModel;

/**
 * This SpinnerModel links to a MutableBoundedInterval to serve as a model either
 * for the start or end value.
 */
public class BoundedIntervalSpinnerModel extends SpinnerNumberModel {
    /**
     * A BoundedIntervalSpinnerModel supports two types, either the start value,
     * or the end value.
     */
    public enum Type { StartValue, EndValue };

    /**
     * Stays null until setInterval runs when the (stepSize, type) constructor is used; getValue,
     * getNextValue and getPreviousValue then return null.
     */
    private MutableBoundedInterval interval;
    /**
     * When null, getStepSize derives a step from the interval's range.
     */
    private Number stepSize;
    /**
     * Selects which end of the interval the spinner edits; the shorter constructors pass
     * StartValue.
     */
    private Type type;
    /**
     * A flag to deal with circular listener notification
     */
    private boolean updating = false;

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval) {
        this(interval, null);
    }

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval, Number stepSize) {
        this(interval, stepSize, Type.StartValue);
    }

    /**
     * Leaves the interval unset, so setInterval must be called before setValue, getStepSize or the
     * bound getters, which all read the interval.
     */
    public BoundedIntervalSpinnerModel(Number stepSize, Type type) {
        this.stepSize = stepSize;
        this.type = type;        
    }

    public BoundedIntervalSpinnerModel(MutableBoundedInterval interval, Number stepSize, Type type) {
        this(stepSize, type);
        this.interval = interval;

        // Registers the listener and fires an initial state change; the interval argument must not
        // be null.
        setInterval(interval);
    }

    private Object getSelf() {
        return this;
    }

    /**
     * Sets updating for the whole of fireStateChanged, so a ChangeListener that calls setValue
     * during the notification does not write back into the interval.
     */
    final IntervalListener listener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            if (updating == false) {
                updating = true;

                fireStateChanged();
            }

            updating = false;
        }
    };

    /**
     * Returns a new Double on each call; for EndValue with start 2 and extent 3 this is 5.0.
     */
    public Object getValue() {
        if (interval != null) {
            switch (type) {
                case StartValue:
                    return new Double(interval.getStart());
                case EndValue:
                    return new Double(interval.getStart() + interval.getExtent());
            }
        }
        return null;
    }

    public void setValue(Object value) {
        if (updating == false) {
            // Any non-Number value, null included, is rejected.
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException();
            }

            double newValue = 0, newExtent = 0;
            switch (type) {
                // Editing the start keeps the end fixed: start 2 with extent 3 (end 5) set to 4
                // gives extent 5 - 4 = 1.
                case StartValue:
                    newValue = ((Number)value).doubleValue();
                    newExtent = interval.getStart() + interval.getExtent() - newValue;
                    break;
                // Editing the end keeps the start: start 2 with a new end of 7 gives extent 5.
                case EndValue:
                    newValue = interval.getStart();
                    newExtent = ((Number)value).doubleValue() - newValue;
                    break;
            }

            // protect against non-valid numbers
            if (newValue < interval.getMinimum()) newValue = interval.getMinimum();
            // The start is held inside [minimum, maximum], a negative extent becomes 0, and the
            // extent is cut so the end stays at or below the maximum; with bounds 0 to 10, start 2
            // and a new end of 12, the extent 10 becomes 8.
            if (newValue > interval.getMaximum()) newValue = interval.getMaximum();
            if (newExtent < 0) newExtent = 0;
            if (newValue + newExtent > interval.getMaximum()) newExtent = interval.getMaximum() - newValue;

            // This fires the interval's listeners, including this model's, which forward the
            // change to the spinner.
            interval.setValue(newValue, newExtent);
        }
    }

    public Number getStepSize() {
        if (stepSize != null) {
            return stepSize;
        }

        // The step is 10 raised to the truncated log10 of the range, divided by 100: range 250
        // gives log10 2.39, truncated to 2, so 100 / 100 = 1.0; range 0.5 gives -0.30, truncated
        // to 0, so 0.01.
        double range = interval.getMaximum() - interval.getMinimum();
        int power = (int)Math.log10(range);
        return Math.pow(10, power) / 100;
    }
    
    public void setStepSize(Number stepSize) {
        // Once a step is set, it no longer follows the interval's range; the superclass also
        // stores it and fires a change when it differs.
        this.stepSize = stepSize.doubleValue();
        super.setStepSize(stepSize);
    }

    /**
     * Both bounds are read from the interval on every call, so a change to the interval's range
     * shows up at once.
     */
    public Comparable getMinimum() {
        return new Double(interval.getMinimum());
    }

    public Comparable getMaximum() {
        return new Double(interval.getMaximum());
    }

    public Object getNextValue() {
        if (interval != null) {
            switch (type) {
                case StartValue:
                    double value = interval.getStart();
                    return getNext(value);
                case EndValue:
                    value = interval.getStart() + interval.getExtent();
                    return getNext(value);
            }
        }
        return null;
    }

    public Object getPreviousValue() {
        if (interval != null) {
            switch (type) {
                case StartValue:
                    double value = interval.getStart();
                    return getPrevious(value);
                case EndValue:
                    value = interval.getStart() + interval.getExtent();
                    return getPrevious(value);
            }
        }
        return null;
    }

    /**
     * Snaps the value to the nearest multiple of the step, then adds one step, capped at the
     * maximum: with step 1, 2.4 rounds to 2 and gives 3.0, and 2.6 rounds to 3 and gives 4.0.
     */
    private Object getNext(double value) {
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        if (roundValue + getStepSize().doubleValue() <= interval.getMaximum()) {
            return roundValue + getStepSize().doubleValue();
        }
        else {
            return interval.getMaximum();
        }
    }

    private Object getPrevious(double value) {
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        // Mirrors getNext downward: with step 1 and minimum 0, 2.6 rounds to 3 and gives 2.0; a
        // result at or below the minimum returns the minimum.
        if (roundValue - getStepSize().doubleValue() > interval.getMinimum()) {
            return roundValue - getStepSize().doubleValue();
        }
        else {
            return interval.getMinimum();
        }
    }

    /**
     * Fires no change, so the spinner shows the other end only after the next state change.
     */
    public void setType(Type type) {
        this.type = type;
    }

   public void setInterval(MutableBoundedInterval interval) {
        // remove the existing listener on the existing interval
        if (this.interval != null) {
            // Detaching the listener stops the old interval from still firing state changes on
            // this model.
            this.interval.removeIntervalListener(listener);
        }

        // link to the new interval
        this.interval = interval;
        interval.addIntervalListener(listener);

        // let's fire up a state change
        fireStateChanged();
    }
}
