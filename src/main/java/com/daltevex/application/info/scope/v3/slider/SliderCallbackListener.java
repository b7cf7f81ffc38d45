/*
 * Timing callback that asks the owning RangeSliderView to rebuild its bars each time it runs.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.timing.Callback;

final class SliderCallbackListener implements Callback {

    private RangeSliderView owner;

    SliderCallbackListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.rebuildBars();
    }
}
