/*
 * Callback pair for range slider models; MRangeSlider implements both to refresh its axis and
 * repaint.
 */
package com.daltevex.slider.range;

public interface RangeSliderListener {

    public void sliderChanged(RangeSliderEvent e);

    public void sliderScaleChanged(RangeSliderEvent e);
}
