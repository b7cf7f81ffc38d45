package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.viewport.RangeModel;
import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;

/**
 * Listens for changes in the slider model and updates
 * the x range of the range model.
 *
 */
final class XRangeSliderLinker implements SliderChangeListener {
    private RangeModel rangeModel;

    XRangeSliderLinker(ScopeLinker scopeLinker, RangeModel rangeModel) {
        this.rangeModel = rangeModel;
    }

    public final void onChange(SliderChangeEvent event) {
        // Narrowed to float, so slider values lose precision beyond float range.
        rangeModel.setXRange((float) event.getModel().getRangeMin(), (float) event.getModel().getRangeMax());
    }
}
