/*
 * Holds a range change as an immutable value: the model it came from, the object given as source,
 * the new minimum and maximum, and the ones before the change. All fields are final and set only
 * in the constructor.
 */
package com.daltevex.slider.range;

public class RangeSliderEvent {
    private final double rangeMin;
    private final double rangeMax;
    private final double previousRangeMin;
    private final double previousRangeMax;
    private final RangeSliderModel rangeSliderModel;
    private final Object source;

    public RangeSliderEvent(RangeSliderModel rangeSliderModel, Object source, double rangeMin, double rangeMax, double previousRangeMin, double previousRangeMax) {
        this.rangeSliderModel = rangeSliderModel;
        this.source = source;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.previousRangeMin = previousRangeMin;
        this.previousRangeMax = previousRangeMax;
    }

    public RangeSliderModel getSliderModel() {
        return rangeSliderModel;
    }

    public Object getSource() {
        return source;
    }

    public double getRangeMinimum() {
       return rangeMin;
    }

    public double getRangeMaximum() {
        return rangeMax;
    }

    public double getPreviousRangeMinimum() {
       return previousRangeMin;
    }

    public double getPreviousRangeMaximum() {
        return previousRangeMax;
    }

    /**
     * Lists the model, source and new bounds only; the previous bounds are not included.
     */
    public String toString() {
        return getClass().getName() + "[sliderModel=" + rangeSliderModel + ",source=" + source + ",rangeMin=" + rangeMin +
                ",rangeMax=" + rangeMax + "]";
    }
}
