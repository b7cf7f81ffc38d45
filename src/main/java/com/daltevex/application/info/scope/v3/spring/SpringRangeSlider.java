/*
 * Range slider painted by SpringRangeSliderUI, taken from the UIManager when a delegate is
 * registered under its class ID and created directly otherwise.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.spring.plaf.SpringRangeSliderUI;
import com.daltevex.slider.SliderModel;
import com.daltevex.slider.rangeslider.RangeSlider;

import java.awt.Dimension;

import javax.swing.UIManager;

/**
 * Range slider painted by the SpringRangeSliderUI.
 *
 */
public final class SpringRangeSlider extends RangeSlider {
    public SpringRangeSlider(SliderModel model, int orientation) {
        super(model, orientation);
    }

    @Override
    public final void updateUI() {
        // A registered delegate is cast to SpringRangeSliderUI, so registering any other type
        // makes this throw ClassCastException.
        if (UIManager.get(getUIClassID()) != null) {
            super.setRangeSliderUI((SpringRangeSliderUI)UIManager.getUI(this));
        } else {
            super.setRangeSliderUI(new SpringRangeSliderUI());
        }

    }

    @Override
    public final String getUIClassID() {
        return "SpringRangeSliderUI";
    }


    @Override
    public final Dimension getMinimumSize() {
        // A track length of 1 gives an 11×22 minimum size; any other value gives 22×11.
        if (getTrackLength() == 1) {
            return new Dimension(11, 22);
        } else {
            return new Dimension(22, 11);
        }
    }
}
