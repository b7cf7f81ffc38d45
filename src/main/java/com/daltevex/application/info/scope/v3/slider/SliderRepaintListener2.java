/*
 * Redraws a range slider view whenever its model reports a change, repositioning the labels first
 * so that the repaint shows them in their new places.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;

final class SliderRepaintListener2 implements SliderChangeListener {

    private RangeSliderView onSliderChanged;

    SliderRepaintListener2(RangeSliderView RangeSliderView) {
        this.onSliderChanged = RangeSliderView;
    }

    @Override
    public final void onChange(SliderChangeEvent e) {
        this.onSliderChanged .positionLabels();
        this.onSliderChanged .repaint();
    }
    
}
