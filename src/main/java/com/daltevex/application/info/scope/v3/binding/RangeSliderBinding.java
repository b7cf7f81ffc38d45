/*
 * Connects two sliders to one ViewBounds: the lower slider drives its X range and the upper slider
 * its Y range, and each change replaces that axis's whole range.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.viewport.ViewBounds;
import com.daltevex.slider.SliderModel;
import com.daltevex.util.binding.BaseBinding;

public class RangeSliderBinding extends BaseBinding {

    /** Construct a slider binding. */
    public RangeSliderBinding(ViewBounds rangeModel, SliderModel lowerSlider, SliderModel upperSlider) {
        lowerSlider.addListener(new LowerRangeHandler(this, rangeModel));
        upperSlider.addListener(new UpperRangeHandler(this, rangeModel));
    }
}
