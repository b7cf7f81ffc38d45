/*
 * Holds the drag state for one slider view. The constructor registers a press listener and a drag
 * listener that read and write these fields, so creating this object is what enables dragging.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.Rectangle;

public final class SliderDragState {
    int pressX;
    int pressY;

    /**
     * The part grabbed at press, cleared on release; drags do nothing while it is null.
     */
    Rectangle grabbedRect;
    double scale = 1.0;

    public SliderDragState(SliderModel sliderModel, SliderView view, LinkedSliderController linkedSliderController) {
        view.addMouseListener(new SliderPressListener(this, linkedSliderController, sliderModel, view));
        view.addMouseMotionListener(new SliderDragListener(this, view, sliderModel, linkedSliderController));
    }
}
