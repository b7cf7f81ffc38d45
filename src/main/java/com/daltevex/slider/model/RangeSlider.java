package com.daltevex.slider.model;

/**
 * A slider with a low and a high thumb between a minimum and a maximum; on a reversed slider the
 * high end is drawn first.
 */
public interface RangeSlider {

    double getMinimum();

    double getMaximum();

    boolean isReversed();

    void setRange(Object src, double low, double high);

    void addSliderListener(SliderListener listener);
}
