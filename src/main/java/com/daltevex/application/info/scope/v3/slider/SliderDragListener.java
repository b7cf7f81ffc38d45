/*
 * Turns mouse drags on a range slider into new selection bounds, using the part that
 * SliderPressListener recorded in the shared SliderDragState. Each drag measures the pixel
 * movement since the last event and converts it into a shift of the model's limit span. It then
 * moves the whole span, the start edge or the end edge, clamps the result to the model limits and
 * passes it to the controller. A press must come before a drag, because drags are ignored while no
 * part is grabbed.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SliderDragListener extends MouseMotionAdapter {

    private SliderDragState state;
    private SliderView slider;
    private SliderModel model;
    private LinkedSliderController callback;

    SliderDragListener(SliderDragState state, SliderView slider, SliderModel model, LinkedSliderController callback) {
        super();
        this.state = state;
        this.slider = slider;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        if (state.grabbedRect != null) {
            int delta;

            // When getTrackLength is 1, vertical movement is used and upward motion counts as
            // positive; otherwise horizontal movement is used and rightward counts as positive.
            if (slider.getTrackLength() == 1) {
                delta = state.pressY - event.getY();
            } else {
                delta = event.getX() - state.pressX;
            }

            // The press point advances on every event, so each delta is measured from the previous
            // event and not from the original press.
            state.pressX = event.getX();
            state.pressY = event.getY();

            // Inverted models reverse the direction of travel.
            if (model.isInverted()) delta = -delta;

            double deltaRatio;
            // Pixels become a fraction of the thumb length, times state.scale; a thumb length of
            // zero or less gives no movement instead of a division by zero. Example: delta 10,
            // thumb length 200 and scale 1 give 0.05, so with a limit span of 400 both bounds
            // shift by 20.
            if (slider.getThumbLength() > 0)
                deltaRatio = (double) delta / (double) slider.getThumbLength() * state.scale;
            else
                deltaRatio = (double) 0;

            double start = model.getRangeMin() + deltaRatio * model.getLimitSpan();
            double end = model.getRangeMax() + deltaRatio * model.getLimitSpan();

            // The comparison is by identity, so it matches only when the view returns the same
            // Rectangle object that was stored on press.
            if (state.grabbedRect == slider.getSpanBounds()) {
                // Moving the span keeps its width: hitting the lower limit pins start to min and
                // end to min + amount, and hitting the upper limit pins end to max. Example: min
                // 0, amount 50 and start -5 give 0 to 50; the inverted branch mirrors this with
                // the signs reversed.
                if (!model.isInverted()) {
                    if (start < model.getMin()) {
                        start = model.getMin();
                        end = model.getMin() + model.getAmount();
                    } else if (end > model.getMax()) {
                        start = model.getMax() - model.getAmount();
                        end = model.getMax();
                    }
                } else {
                    if (start > model.getMin()) {
                        start = model.getMin();
                        end = model.getMin() - model.getAmount();
                    } else if (end < model.getMax()) {
                        start = model.getMax() + model.getAmount();
                        end = model.getMax();
                    }
                }
                callback.setSelection(start, end);
            } else if (state.grabbedRect == slider.getTrackBounds()) {
                // Start is kept between min and rangeMax, and its distance from rangeMax is kept
                // between offset and initialSpan; the offset check runs last, so it wins. Example:
                // rangeMax 100, initialSpan 60, offset 10 and start 30 give 40.
                if (!model.isInverted()) {
                    if (start < model.getMin()) start = model.getMin();
                    if (start > model.getRangeMax()) start = model.getRangeMax();
                    if (model.getRangeMax() - start > model.getInitialSpan())
                        start = model.getRangeMax() - model.getInitialSpan();
                    if (model.getRangeMax() - start < model.getOffset())
                        start = model.getRangeMax() - model.getOffset();
                } else {
                    if (start > model.getMin()) start = model.getMin();
                    if (start < model.getRangeMax()) start = model.getRangeMax();
                    if (start - model.getRangeMax() > model.getInitialSpan())
                        start = model.getRangeMax() + model.getInitialSpan();
                    if (start - model.getRangeMax() < model.getOffset())
                        start = model.getRangeMax() + model.getOffset();
                }
                callback.setStart(start);
            } else if (state.grabbedRect == slider.getThumbBounds()) {
                // Mirrors the start case for the end edge, measuring from rangeMin and capping at
                // max.
                if (!model.isInverted()) {
                    if (end > model.getMax()) end = model.getMax();
                    if (end < model.getRangeMin()) end = model.getRangeMin();
                    if (end - model.getRangeMin() > model.getInitialSpan())
                        end = model.getRangeMin() + model.getInitialSpan();
                    if (end - model.getRangeMin() < model.getOffset())
                        end = model.getRangeMin() + model.getOffset();
                } else {
                    if (end < model.getMax()) end = model.getMax();
                    if (end > model.getRangeMin()) end = model.getRangeMin();
                    if (model.getRangeMin() - end > model.getInitialSpan())
                        end = model.getRangeMin() - model.getInitialSpan();
                    if (model.getRangeMin() - end < model.getOffset())
                        end = model.getRangeMin() - model.getOffset();
                }
                callback.setEnd(end);
            }
        }
    }

}
