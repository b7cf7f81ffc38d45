package com.daltevex.slider.model;

/**
 * Told each time the thumbs of a range slider move.
 */
public interface SliderListener {
    /**
     * Called once per move with the values before and after it.
     */
    void sliderChanged(SliderEvent event);
}
