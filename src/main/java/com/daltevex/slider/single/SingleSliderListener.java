/*
 * Callback interface through which a slider model reports any change.
 */
package com.daltevex.slider.single;

public interface SingleSliderListener {
    void sliderChanged(SingleSliderEvent e);
}
