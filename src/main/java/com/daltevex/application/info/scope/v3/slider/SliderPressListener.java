/*
 * Starts slider interaction: a press records its point in SliderDragState and stores which part
 * was hit, release clears it, and a double click resets the selection to the model's full min to
 * max range.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderPressListener extends MouseAdapter {

    private SliderDragState state;
    private LinkedSliderController callback;
    private SliderModel model;
    private SliderView slider;

    SliderPressListener(SliderDragState state, LinkedSliderController callback, SliderModel model, SliderView slider) {
        super();
        this.state = state;
        this.callback = callback;
        this.model = model;
        this.slider = slider;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Any click count of 2 or more resets both bounds.
        if (event.getClickCount() > 1) {
            callback.setStart(model.getMin());
            callback.setEnd(model.getMax());
        }
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        state.pressX = event.getX();
        state.pressY = event.getY();

        int x = event.getX();
        int y = event.getY();

        // Parts are tested in the order track, thumb, span, so the first match wins where they
        // overlap; the stored Rectangle is the one the drag listener compares by identity.
        if (slider.getTrackBounds().contains(x, y)) {
            state.grabbedRect = slider.getTrackBounds();
        } else if (slider.getThumbBounds().contains(x, y)) {
            state.grabbedRect = slider.getThumbBounds();
        } else if (slider.getSpanBounds().contains(x, y)) {
            state.grabbedRect = slider.getSpanBounds();
        } else if (slider.getTrackLength() == 1) {
            if (y > slider.getTrackBounds().y) {
                callback.moveLeft();
            } else {
                callback.moveRight();
            }
        } else {
            if (x < slider.getTrackBounds().x) {
                callback.moveLeft();
            } else {
                callback.moveRight();
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        // Ends the drag, so later motion events are ignored until the next press.
        state.grabbedRect = null;
    }
}
