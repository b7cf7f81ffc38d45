package com.daltevex.slider;

/**
 * A slider model.
 */
public interface SliderModel {

    /**
     * The selected range lies from getRangeMin to getRangeMax; min and max are the limits it fits
     * within, and min greater than max means the slider is inverted.
     */
    public double getRangeMin();

    public double getAmount();

    public double getRangeMax();

    public double getMin();

    public double getMax();

    public double getLimitSpan();

    public double getOffset();

    public double getInitialSpan();

    public double getLowerBound();

    public double getUpperBound();

    public double getLowerLimit();

    public double getUpperLimit();

    /**
     * Sets the range and notifies the listeners if it changed.
     *
     * @param source
     * @param rangeMin
     * @param rangeMax
     */
    public void setRange(final Object source, double rangeMin, final double rangeMax);

    /**
     * Fits the range into min and max, but preserves the initial span.
     *
     * @param source
     */
    public void fitRange(final Object source);

    public void addListener(final SliderChangeListener changeListener);

    /**
     * True when the lower limit is greater than the upper limit.
     */
    boolean isInverted();
}
