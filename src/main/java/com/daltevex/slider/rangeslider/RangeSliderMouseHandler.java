package com.daltevex.slider.rangeslider;

import com.daltevex.slider.SliderModel;
import com.daltevex.slider.SliderView;

import java.awt.Rectangle;

/**
 * Manejador para ratón. Crea otros manejadores para thumbs.
 *
 */
public final class RangeSliderMouseHandler
{

    /**
     * Last mouse position; shared with both listeners and updated after each drag step that
     * changes the model, so drags are incremental.
     */
    int pressX;

    int pressY;

    /**
     * Holds one of the view's rectangle instances, compared by identity; null when no drag is in
     * progress.
     */
    Rectangle activeThumb;

    public RangeSliderMouseHandler( SliderView sliderView )
    {
        // Scale 1.0 maps a drag across the full travel to the full limit span; with fixedEnd false
        // a thumb drag moves only one end of the range.
        this( sliderView, 1.0, false );
    }

    /**
     * Crea un controlador de mouse para un SliderView.
     */
    private RangeSliderMouseHandler( SliderView sliderView, double centerDragRatio, boolean alwaysKeepLength )
    {
        // 1 - Controlador de clics del ratón para el slider.
        sliderView.addMouseListener( new ThumbPressListener( this, sliderView ) );
        // 2 - Controlador de arrastre de los thumbs.
        sliderView.addMouseMotionListener( new ThumbDragListener( this, sliderView, centerDragRatio, alwaysKeepLength ) );
    }

    /**
     * Aplica el nuevo rango al modelo si es distinto del actual.
     *
     * @return true si el rango ha cambiado
     */
    boolean changeRange( SliderModel model, double newMin, double newMax )
    {
        // Exact double equality; skipping no-op updates avoids firing model listeners and lets the
        // caller know whether to reset the drag origin.
        if ( model.getRangeMin() == newMin && model.getRangeMax() == newMax )
        {
            return false;
        }
        // This handler is passed as the event source.
        model.setRange( this, newMin, newMax );
        return true;
    }

}
