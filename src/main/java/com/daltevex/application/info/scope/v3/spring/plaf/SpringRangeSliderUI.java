package com.daltevex.application.info.scope.v3.spring.plaf;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

/**
 * Delegate of the similarity map's range sliders (SpringRangeSlider), whatever the look and feel:
 * they are painted as the basic range slider paints them.
 */
public class SpringRangeSliderUI extends BasicRangeSliderUI {
}
