package com.daltevex.slider.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * Look and feel delegate of a {@link com.daltevex.slider.rangeslider.RangeSlider}.
 */
public abstract class RangeSliderUI extends ComponentUI {
}
