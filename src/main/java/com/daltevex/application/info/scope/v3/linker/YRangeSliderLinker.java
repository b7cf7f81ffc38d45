package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.viewport.RangeModel;
import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;

/**
 * Listens for changes in the slider model and updates
 * the y range of the range model.
 *
 */
final class YRangeSliderLinker implements SliderChangeListener {
    private RangeModel rangeModel;

    YRangeSliderLinker(ScopeLinker scopeLinker, RangeModel rangeModel) {
        this.rangeModel = rangeModel;
    }

    public final void onChange(SliderChangeEvent event) {
        // Narrowed to float, like the x range; the minimum and maximum are passed in the order the
        // slider gives them.
        rangeModel.setYRange((float) event.getModel().getRangeMin(), (float) event.getModel().getRangeMax());
    }
}
