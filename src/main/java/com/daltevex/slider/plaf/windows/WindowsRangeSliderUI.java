/*
 * Windows look and feel variant of the range slider UI that adds no painting of its own; createUI
 * hands every slider one shared instance, which holds no per-slider state.
 */
package com.daltevex.slider.plaf.windows;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Range slider UI for the Windows look and feel.
 */
public class WindowsRangeSliderUI extends BasicRangeSliderUI {
    private final static WindowsRangeSliderUI sharedInstance = new WindowsRangeSliderUI();

    public WindowsRangeSliderUI() {
    }

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }
}
