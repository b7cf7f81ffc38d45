/*
 * Handles presses and multi-clicks on the slider through the shared RangeSliderMouseHandler. A
 * press records the pointer position and, if it hits a thumb or the span, stores that rectangle as
 * the active one for ThumbDragListener. A press anywhere else shifts the whole range one getAmount
 * step toward the click. Release clears the active rectangle, ending the drag, and a multi-click
 * asks the model to fit its range.
 */
package com.daltevex.slider.rangeslider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Controlar los eventos del raton en los sliders
 * Se extiende MouseAdapter (clase abtracta)
 * @see MouseAdapter
 */
final class ThumbPressListener extends MouseAdapter
{

    private SliderView view;

    /**
     * Shared with ThumbDragListener; this class writes pressX, pressY and activeThumb into it.
     */
    private RangeSliderMouseHandler handler;

    /**
     * Creates a new instance of ThumbPressListener
     */
    ThumbPressListener( RangeSliderMouseHandler p_handler, SliderView sliderView )
    {
        this.handler = p_handler;
        this.view = sliderView;
    }

    /**
     * Ejecutar fitRange
     */
    @Override
    public final void mouseClicked( MouseEvent p_event )
    {
        if ( view.isEnabled() )
        {
            // Fires for a click count of two or more.
            if ( p_event.getClickCount() > 1 )
                view.getModel().fitRange( this );
        }
    }

    /**
     * Activa el thumb presionado o mueve el rango un paso hacia el clic.
     */
    @Override
    public final void mousePressed( MouseEvent p_event )
    {
        if ( view.isEnabled() )
        {
            // Focus is requested on any enabled press, including one that only steps the range.
            // The stored press point is the baseline for ThumbDragListener's pixel delta, which
            // that listener advances after each applied change.
            view.getComponent().requestFocus();
            /* Guardar la posicion actual del raton
            * <p> Actualizar cuando los thumbs estén en una nueva
            * posición.
            */
            handler.pressX = p_event.getX();
            handler.pressY = p_event.getY();
            /* Si se presiona en cualquier thumb , ese será el activo hasta que el raton sea soltado de nuevo.
            */
            int X = p_event.getX();
            int Y = p_event.getY();
            // Hit tests run upper thumb, lower thumb, then span, so where rectangles overlap a
            // thumb wins over the span.
            if ( view.getTrackBounds().contains( X, Y ) )
            {
                handler.activeThumb = view.getTrackBounds();
            }
            else if ( view.getThumbBounds().contains( X, Y ) )
            {
                handler.activeThumb = view.getThumbBounds();
            }
            else if ( view.getSpanBounds().contains( X, Y ) )
            {
                handler.activeThumb = view.getSpanBounds();
            }
            else
            {
                // activeThumb stays null here because the last release cleared it, so a drag after
                // this press changes nothing. getTrackLength returns the orientation: vertically
                // the click is tested against the getTrackBounds rectangle's y, horizontally
                // against its x.
                SliderModel model = view.getModel();
                // Fuera de los thumbs: mueve el rango un paso hacia el clic
                if ( view.getTrackLength() == javax.swing.SwingConstants.VERTICAL )
                {
                    if ( ! model.isInverted() )
                    {
                        // A click with y greater than that rectangle's top steps the range down by
                        // getAmount; any other outside click steps it up.
                        if ( Y > view.getTrackBounds().y )
                        {
                            double newMin = model.getRangeMin() - model.getAmount();
                            double newMax = model.getRangeMax() - model.getAmount();
                            // Example: range 0.5 to 6.5, amount 1, min 0 would give newMin -0.5,
                            // so the range becomes 0 to 1 and its length shrinks to getAmount.
                            if ( newMin < model.getMin() )
                            {
                                newMin = model.getMin();
                                newMax = model.getMin() + model.getAmount();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                        else
                        {
                            double newMin = model.getRangeMin() + model.getAmount();
                            double newMax = model.getRangeMax() + model.getAmount();
                            // Going past the maximum likewise pins the top end at max and leaves a
                            // range of length getAmount.
                            if ( newMax > model.getMax() )
                            {
                                newMin = model.getMax() - model.getAmount();
                                newMax = model.getMax();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                    }
                    else
                    /* isInverted == true */
                    {
                        // Inverted models swap the step directions and reverse the limit
                        // comparisons.
                        if ( Y > view.getTrackBounds().y )
                        {
                            double newMin = model.getRangeMin() + model.getAmount();
                            double newMax = model.getRangeMax() + model.getAmount();
                            if ( newMin > model.getMin() )
                            {
                                newMin = model.getMin();
                                newMax = model.getMin() - model.getAmount();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                        else
                        {
                            double newMin = model.getRangeMin() - model.getAmount();
                            double newMax = model.getRangeMax() - model.getAmount();
                            if ( newMax < model.getMax() )
                            {
                                newMin = model.getMax() + model.getAmount();
                                newMax = model.getMax();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                    }
                }
                else
                {
                    if ( ! model.isInverted() )
                    {
                        // Horizontally, a click left of that rectangle's x steps the range down
                        // and any other outside click steps it up.
                        if ( X < view.getTrackBounds().x )
                        {
                            double newMin = model.getRangeMin() - model.getAmount();
                            double newMax = model.getRangeMax() - model.getAmount();
                            if ( newMin < model.getMin() )
                            {
                                newMin = model.getMin();
                                newMax = model.getMin() + model.getAmount();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                        else
                        {
                            double newMin = model.getRangeMin() + model.getAmount();
                            double newMax = model.getRangeMax() + model.getAmount();
                            if ( newMax > model.getMax() )
                            {
                                newMin = model.getMax() - model.getAmount();
                                newMax = model.getMax();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                    }
                    else
                    /* isInverted == true */
                    {
                        if ( X < view.getTrackBounds().x )
                        {
                            double newMin = model.getRangeMin() + model.getAmount();
                            double newMax = model.getRangeMax() + model.getAmount();
                            if ( newMin > model.getMin() )
                            {
                                newMin = model.getMin();
                                newMax = model.getMin() - model.getAmount();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                        else
                        {
                            double newMin = model.getRangeMin() - model.getAmount();
                            double newMax = model.getRangeMax() - model.getAmount();
                            if ( newMax < model.getMax() )
                            {
                                newMin = model.getMax() + model.getAmount();
                                newMax = model.getMax();
                            }
                            handler.changeRange( model, newMin, newMax );
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void mouseReleased( MouseEvent p_event )
    {
        // Cleared without checking isEnabled, so a drag always ends on release.
        handler.activeThumb = null;
    }
}
