package com.daltevex.slider.single;

/**
 * A slider has a minimum, a maximum, a current value and an extent.
 */
public interface SingleSliderModel {
    double getValue();
    double getMinimum();
    double getMaximum();
    /**
     * Not used by MSingleSlider.
     */
    double getExtent();

    void setValue(double value);

    /**
     * Listeners of MSingleSlider re-read both bounds after a change.
     */
    void setMinMax(double min, double max);

    void addSliderListener(SingleSliderListener listener);

    void removeSliderListener(SingleSliderListener listener);
}
