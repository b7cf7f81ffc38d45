package com.daltevex.slider.plaf.metal;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

/**
 * Range slider UI for the Metal look and feel: the range in the colours of the Metal theme.
 */
public class MetalRangeSliderUI extends BasicRangeSliderUI {

    public MetalRangeSliderUI() {
        // The colours are read from the Metal theme when the UI is created, so a later theme
        // change does not reach an existing instance.
        baseColor = MetalLookAndFeel.getPrimaryControlShadow();
        lightColor = MetalLookAndFeel.getPrimaryControl();
    }

    public static ComponentUI createUI(JComponent c) {
        return new MetalRangeSliderUI();
    }
}
