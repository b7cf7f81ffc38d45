/*
 * Turns mouse drags into range changes on the SliderModel, acting on whichever rectangle
 * ThumbPressListener stored in the shared RangeSliderMouseHandler. Each drag event takes the
 * pixels moved since the stored press point and scales them by the free track length and the
 * model's limit span to get a value delta. That delta moves both ends, the minimum end or the
 * maximum end, depending on which rectangle is active. The new ends are clamped against the
 * model's min, max, limits and bounds, and single-end drags also against getOffset and
 * getInitialSpan, before handler.changeRange writes them. The press point advances only when the
 * model actually changed, so small moves build up until they shift the range.
 */
package com.daltevex.slider.rangeslider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Maneja el movimiento del mouse sobre las thumbs y actualiza el modelo asociado
 * if any.
 */
final class ThumbDragListener extends MouseMotionAdapter
{

    private SliderView view;

    /**
     * Multiplier on the pixel-to-value ratio; RangeSliderMouseHandler's public constructor passes
     * 1.0, which maps the whole free track length to one limit span.
     */
    private double scale;

    /**
     * When false, single-thumb drags write only the dragged end and take the other end from the
     * model; RangeSliderMouseHandler's public constructor passes false.
     */
    private boolean fixedEnd;

    private RangeSliderMouseHandler handler;

    /**
     * Creates a new instance of ThumbDragListener
     */
    ThumbDragListener( RangeSliderMouseHandler p_handler, SliderView sliderView, double scale, boolean fixedEnd )
    {
        this.handler = p_handler;
        this.view = sliderView;
        this.scale = scale;
        this.fixedEnd = fixedEnd;
    }

    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged. <code>MouseEvent</code>s will continue to be delivered
     * to the component where the first originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     * <p/>
     * Due to platform-dependent Drag&Drop implementations,
     * <code>MOUSE_DRAGGED</code> events may not be delivered during a native
     * Drag&Drop operation.
     */
    @Override
    public final void mouseDragged( MouseEvent p_event )
    {
        // activeThumb is null unless the last press landed on a thumb or the span, since
        // mouseReleased clears it, so drags started anywhere else change nothing.
        if ( view.isEnabled() && handler.activeThumb != null )
        {
            boolean modified = false;
            int p = 0;
            // getTrackLength returns the orientation here. Vertically, upward movement (smaller y)
            // counts as positive, matching the top end holding larger values; horizontally,
            // rightward movement is positive.
            if ( view.getTrackLength() == javax.swing.SwingConstants.VERTICAL )
            {
                p = handler.pressY - p_event.getY();
            }
            else
            {
                p = p_event.getX() - handler.pressX;
            }
            SliderModel model = view.getModel();
            if ( model.isInverted() )
            {
                // Inverted models negate the pixel delta, so the same pointer motion moves values
                // the opposite way.
                p = -p;
            }
            double angleRatio;
            // A zero free length would divide by zero and a negative one would reverse the
            // direction, so the delta is zero in both cases.
            if ( view.getThumbLength() > 0 )
            {
                angleRatio = ( double ) p / view.getThumbLength() * scale;
            }
            else
            {
                angleRatio = 0;
            }
            // Example: a free length of 160, a 16-pixel drag, scale 1 and limit span 10 give a
            // ratio of 0.1 and a value delta of 1.0.
            double rotation = angleRatio * model.getLimitSpan();
            // Identity comparison: activeThumb holds the very rectangle object the view returned
            // at press time, which works because the view hands out the same objects on every
            // call.
            if ( handler.activeThumb == view.getSpanBounds() )
            {
                /* Modificar el rango con ambos thumbs */
                double newMin = model.getRangeMin() + rotation;
                // Both ends shift by the same delta. Nothing is written when the range already
                // equals the full min to max extent.
                double newMax = model.getRangeMax() + rotation;
                // Mantener el rango dentro de los límites
                if ( model.getRangeMin() != model.getMin() || model.getRangeMax() != model.getMax() )
                {
                    // The checks run in order and a later match overwrites an earlier one. Each
                    // match rebuilds both ends from getAmount, so after clamping the range length
                    // becomes getAmount. Example: min 0, amount 2 and newMin -0.5 give 0 to 2.
                    if ( ! model.isInverted() )
                    {
                        if ( newMin < model.getMin() )
                        {
                            newMin = model.getMin();
                            newMax = model.getMin() + model.getAmount();
                        }
                        if ( newMax > model.getMax() )
                        {
                            newMin = model.getMax() - model.getAmount();
                            newMax = model.getMax();
                        }
                        if ( newMin < model.getLowerLimit() )
                        {
                            newMin = model.getLowerLimit();
                            newMax = model.getLowerLimit() + model.getAmount();
                        }
                        if ( newMin > model.getUpperLimit() )
                        {
                            newMin = model.getUpperLimit();
                            newMax = model.getUpperLimit() + model.getAmount();
                        }
                        if ( newMax < model.getLowerBound() )
                        {
                            newMin = model.getLowerBound() - model.getAmount();
                            newMax = model.getLowerBound();
                        }
                        if ( newMax > model.getUpperBound() )
                        {
                            newMin = model.getUpperBound() - model.getAmount();
                            newMax = model.getUpperBound();
                        }
                    }
                else
                    {
                        // Inverted models run the same sequence of checks with each comparison
                        // reversed.
                        if ( newMin > model.getMin() )
                        {
                            newMin = model.getMin();
                            newMax = model.getMin() - model.getAmount();
                        }
                        if ( newMax < model.getMax() )
                        {
                            newMin = model.getMax() + model.getAmount();
                            newMax = model.getMax();
                        }
                        if ( newMin > model.getLowerLimit() )
                        {
                            newMin = model.getLowerLimit();
                            newMax = model.getLowerLimit() + model.getAmount();
                        }
                        if ( newMin < model.getUpperLimit() )
                        {
                            newMin = model.getUpperLimit();
                            newMax = model.getUpperLimit() + model.getAmount();
                        }
                        if ( newMax > model.getLowerBound() )
                        {
                            newMin = model.getLowerBound() - model.getAmount();
                            newMax = model.getLowerBound();
                        }
                        if ( newMax < model.getUpperBound() )
                        {
                            newMin = model.getUpperBound() - model.getAmount();
                            newMax = model.getUpperBound();
                        }
                    }

                    // Writes only if either end differs from the model; the result decides whether
                    // the press point advances.
                    modified = handler.changeRange( model, newMin, newMax );
                }
            }
            else if ( handler.activeThumb == view.getTrackBounds() )
            {
                /* Modificar el rango con el thumb superior */
                double newMin = model.getRangeMin() + rotation;
                // This branch moves the minimum end: a positive delta raises newMin while newMax
                // moves by the opposite amount.
                double newMax = model.getRangeMax() - rotation;
                // newMin is held within min and the lower and upper limits, and newMax within max
                // and the lower and upper bounds.
                if ( ! model.isInverted() )
                {
                    if ( newMin < model.getMin() )
                    {
                        newMin = model.getMin();
                    }
                    if ( newMax > model.getMax() )
                    {
                        newMax = model.getMax();
                    }
                    if ( newMin < model.getLowerLimit() )
                    {
                        newMin = model.getLowerLimit();
                    }
                    if ( newMin > model.getUpperLimit() )
                    {
                        newMin = model.getUpperLimit();
                    }
                    if ( newMax < model.getLowerBound() )
                    {
                        newMax = model.getLowerBound();
                    }
                    if ( newMax > model.getUpperBound() )
                    {
                        newMax = model.getUpperBound();
                    }
                    // The distance from the current maximum is then kept between getOffset and
                    // getInitialSpan, and getOffset is checked last so it wins if the two
                    // conflict. Example: rangeMax 8, initial span 5 and newMin 2 give a distance
                    // of 6, so newMin becomes 3.
                    if ( ( model.getRangeMax() - newMin ) > model.getInitialSpan() )
                    {
                        newMin = model.getRangeMax() - model.getInitialSpan();
                    }
                    if ( ( model.getRangeMax() - newMin ) < model.getOffset() )
                    {
                        newMin = model.getRangeMax() - model.getOffset();
                    }
                }
            else
                {
                    if ( newMin > model.getMin() )
                    {
                        newMin = model.getMin();
                    }
                    if ( newMax < model.getMax() )
                    {
                        newMax = model.getMax();
                    }
                    if ( newMin > model.getLowerLimit() )
                    {
                        newMin = model.getLowerLimit();
                    }
                    if ( newMin < model.getUpperLimit() )
                    {
                        newMin = model.getUpperLimit();
                    }
                    if ( newMax > model.getLowerBound() )
                    {
                        newMax = model.getLowerBound();
                    }
                    if ( newMax < model.getUpperBound() )
                    {
                        newMax = model.getUpperBound();
                    }
                    if ( ( newMax - model.getRangeMin() ) > model.getInitialSpan() )
                    {
                        newMax = model.getRangeMin() + model.getInitialSpan();
                    }
                    if ( ( newMax - model.getRangeMin() ) < model.getOffset() )
                    {
                        newMax = model.getRangeMin() + model.getOffset();
                    }
                }

                // With fixedEnd false, only newMin is written and the maximum stays at the model's
                // current value, so newMax is discarded.
                if ( ! fixedEnd )
                {
                    modified = handler.changeRange( model, newMin, model.getRangeMax() );
                }
                else
                {
                    modified = handler.changeRange( model, newMin, newMax );
                }
            }
            else if ( handler.activeThumb == view.getThumbBounds() )
            {
                /* Modificar el rango con el thumb inferior */
                double newMin = model.getRangeMin() - rotation;
                // This branch moves the maximum end, mirroring the minimum-end branch with the
                // roles of newMin and newMax exchanged.
                double newMax = model.getRangeMax() + rotation;
                /* Ajetar los valores para estar en el rango valido */
                if ( ! model.isInverted() )
                {
                    if ( newMin < model.getMin() )
                    {
                        newMin = model.getMin();
                    }
                    if ( newMax > model.getMax() )
                    {
                        newMax = model.getMax();
                    }
                    if ( newMax < model.getLowerBound() )
                    {
                        newMax = model.getLowerBound();
                    }
                    if ( newMax > model.getUpperBound() )
                    {
                        newMax = model.getUpperBound();
                    }
                    if ( newMin < model.getLowerLimit() )
                    {
                        newMin = model.getLowerLimit();
                    }
                    if ( newMin > model.getUpperLimit() )
                    {
                        newMin = model.getUpperLimit();
                    }
                    // Example: rangeMin 2, initial span 5 and newMax 9 give a distance of 7, so
                    // newMax becomes 7. If the distance is under getOffset, newMax becomes
                    // rangeMin plus getOffset instead.
                    if ( ( newMax - model.getRangeMin() ) > model.getInitialSpan() )
                    {
                        newMax = model.getRangeMin() + model.getInitialSpan();
                    }
                    if ( ( newMax - model.getRangeMin() ) < model.getOffset() )
                    {
                        newMax = model.getRangeMin() + model.getOffset();
                    }
                }
            else
                {
                    if ( newMin > model.getMin() )
                    {
                        newMin = model.getMin();
                    }
                    if ( newMax < model.getMax() )
                    {
                        newMax = model.getMax();
                    }
                    if ( newMax > model.getLowerBound() )
                    {
                        newMax = model.getLowerBound();
                    }
                    if ( newMax < model.getUpperBound() )
                    {
                        newMax = model.getUpperBound();
                    }
                    if ( newMin > model.getLowerLimit() )
                    {
                        newMin = model.getLowerLimit();
                    }
                    if ( newMin < model.getUpperLimit() )
                    {
                        newMin = model.getUpperLimit();
                    }
                    if ( ( model.getRangeMax() - newMin ) > model.getInitialSpan() )
                    {
                        newMin = model.getRangeMax() - model.getInitialSpan();
                    }
                    if ( ( model.getRangeMax() - newMin) < model.getOffset() )
                    {
                        newMin = model.getRangeMax() - model.getOffset();
                    }
                }
                // With fixedEnd false, only newMax is written and the current minimum is kept.
                if ( ! fixedEnd )
                {
                    modified = handler.changeRange( model, model.getRangeMin(), newMax );
                }
                else
                {
                    modified = handler.changeRange( model, newMin, newMax );
                }
            }
            // Advancing the press point only after a real change measures each later delta from
            // the last applied position, while unchanged events let the pixel delta keep growing.
            if ( modified )
            {
                /* Mantener track de la nueva posicion */
                handler.pressX = p_event.getX();
                handler.pressY = p_event.getY();
            }
        }
    }
}
