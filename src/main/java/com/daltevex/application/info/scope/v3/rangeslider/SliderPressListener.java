/*
 * Handles presses, clicks and releases on the slider. A press records the pointer and picks the
 * part under it for the drag listener. A press on the bare track steps the range one length toward
 * the pointer. A click count above one widens the range to the full bounds, and a release clears
 * the chosen part.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.slider.RangeSlider;
import com.daltevex.slider.model.BoundedRange;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderPressListener extends MouseAdapter {

    final SliderMouseBinder state;

    private final RangeAdjuster adjuster;

    private final BoundedRange range;

    private final RangeSlider slider;

    SliderPressListener(SliderMouseBinder state, RangeAdjuster adjuster, BoundedRange range, RangeSlider slider) {
        this.state = state;
        this.adjuster = adjuster;
        this.range = range;
        this.slider = slider;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The start and the end are set by separate calls, so an adjuster that also moves the
        // other end on each call sees two steps.
        if(e.getClickCount() > 1) {
            adjuster.setRangeStart(range.getMinBound());
            adjuster.setRangeEnd(range.getMaxBound());
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        state.lastX = e.getX();
        state.lastY = e.getY();
        int x = e.getX();
        int y = e.getY();

        // Handles are tested before the thumb, so a handle that overlaps the thumb wins.
        if (slider.getLowerHandleBounds().contains(x, y)) {
            // The bounds object itself is stored. SliderDragListener compares it by reference with
            // the slider's getters, so those must return the same objects between press and drag.
            state.activeHandle = slider.getLowerHandleBounds();
        } else if (slider.getUpperHandleBounds().contains(x, y)) {
            state.activeHandle = slider.getUpperHandleBounds();
        } else if (slider.getThumbBounds().contains(x, y)) {
            state.activeHandle = slider.getThumbBounds();
        } else if (slider.getTrackBounds().contains(x, y)) {
            // orientation 2 is the vertical slider
            if(slider.getOrientation() == 2) {
                // On a vertical slider, a press below the lower handle means a lower value, since
                // y grows downward.
                if(y > slider.getLowerHandleBounds().y) {
                    adjuster.stepLower();
                } else {
                    adjuster.stepHigher();
                }
            } else {
                // Left of the lower handle steps down; anything else steps up.
                if(x < slider.getLowerHandleBounds().x) {
                    adjuster.stepLower();
                } else {
                    adjuster.stepHigher();
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Ends the drag, so later drag events are ignored until the next press on a handle or the
        // thumb.
        state.activeHandle = null;
    }

}
