package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.viewport.ViewBounds;
import com.daltevex.slider.range.RangeEvent;
import com.daltevex.slider.range.RangeListener;

/**
 * The slider's low and high values become the x range bounds, narrowed to float.
 */
final class LowerRangeHandler implements RangeListener {
    final RangeSliderBinding owner;
    private final ViewBounds rangeModel;

    LowerRangeHandler(RangeSliderBinding owner, ViewBounds rangeModel) {
        this.owner = owner;
        this.rangeModel = rangeModel;
    }

    public void rangeChanged(RangeEvent e) {
        rangeModel.setXRange((float) e.getModel().getLowValue(), (float) e.getModel().getHighValue());
    }
}
