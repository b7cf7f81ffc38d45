/*
 * On every slider change, copies the upper slider's current range, narrowed to float, into the
 * view bounds' Y range; LowerRangeHandler feeds the X range the same way.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.viewport.ViewBounds;
import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;

final class UpperRangeHandler implements SliderChangeListener {
    final RangeSliderBinding owner;
    private final ViewBounds rangeModel;

    UpperRangeHandler(RangeSliderBinding owner, ViewBounds rangeModel) {
        this.owner = owner;
        this.rangeModel = rangeModel;
    }

    public void onChange(SliderChangeEvent e) {
        rangeModel.setYRange((float) e.getModel().getRangeMin(), (float) e.getModel().getRangeMax());
    }
}
