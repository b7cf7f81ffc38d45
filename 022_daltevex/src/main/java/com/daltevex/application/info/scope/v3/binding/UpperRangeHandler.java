package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.viewport.ViewBounds;
import com.daltevex.slider.range.RangeEvent;
import com.daltevex.slider.range.RangeListener;

/**
 * The slider's low and high values become the y range bounds, narrowed to float.
 */
final class UpperRangeHandler implements RangeListener {
    final RangeSliderBinding owner;
    private final ViewBounds rangeModel;

    UpperRangeHandler(RangeSliderBinding owner, ViewBounds rangeModel) {
        this.owner = owner;
        this.rangeModel = rangeModel;
    }

    public void rangeChanged(RangeEvent e) {
        rangeModel.setYRange((float) e.getModel().getLowValue(), (float) e.getModel().getHighValue());
    }
}
