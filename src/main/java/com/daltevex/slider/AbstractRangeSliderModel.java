package com.daltevex.slider;

import com.daltevex.slider.range.RangeSliderModel;

/**
 * Base of the range slider models: the range is full when it spans the whole scale.
 */
public abstract class AbstractRangeSliderModel implements RangeSliderModel {

    public boolean isFullRange() {
        // Exact double comparison: a range a rounding step inside the scale does not count as
        // full.
        return getCurrentMinimum() == getMinimum() && getCurrentMaximum() == getMaximum();
    }
}
