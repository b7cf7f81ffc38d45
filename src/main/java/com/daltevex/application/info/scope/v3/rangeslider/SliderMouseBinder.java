/*
 * Holds the mouse state shared by a slider's press and drag listeners, and registers both
 * listeners on the slider when constructed. lastX and lastY hold the previous pointer position,
 * activeHandle the part hit on press, and scale multiplies the drag distance.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.slider.RangeSlider;
import com.daltevex.slider.model.BoundedRange;

import java.awt.Rectangle;

public class SliderMouseBinder {

    int lastX;

    int lastY;

    Rectangle activeHandle;

    public SliderMouseBinder(BoundedRange range, RangeSlider slider, com.daltevex.application.info.scope.v3.rangeslider.RangeAdjuster adjuster) {
        slider.addMouseListener(new com.daltevex.application.info.scope.v3.rangeslider.SliderPressListener(this, adjuster, range, slider));
        slider.addMouseMotionListener(new com.daltevex.application.info.scope.v3.rangeslider.SliderDragListener(this, slider, range, adjuster));
    }

    double scale = 1.0;

}
