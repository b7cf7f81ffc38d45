package com.daltevex.slider.plaf.aqua;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import com.daltevex.slider.plaf.basic.BasicRangeSliderUI;

/**
 * Range slider UI for the Mac look and feel: the range in the blue of the Mac selection.
 */
public class AquaRangeSliderUI extends BasicRangeSliderUI {

    public AquaRangeSliderUI() {
        // createUI makes a new instance each time, so these colours belong to one component,
        // unlike the shared basic instance.
        baseColor = new Color(56, 117, 215);
        lightColor = new Color(140, 180, 240);
    }

    public static ComponentUI createUI(JComponent c) {
        return new AquaRangeSliderUI();
    }
}
