package com.daltevex.slider.rangeslider;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Deben ser redibujadas las thumbs cuando el componente sea mostrado o redimensionado (por el Layout manager).
 */
final class ResizeHandler extends ComponentAdapter
{

    /**
     * Registered by the slider on itself, so the slider and handler share a lifetime.
     */
    private RangeSlider slider;

    ResizeHandler( RangeSlider p_slider )
    {
        this.slider = p_slider;
    }

    /**
     * Recalcula el dibujo en el componente.
     */
    @Override
    public final void componentShown( ComponentEvent p_event )
    {
        // Shown events can arrive without a resize, so the layout is recomputed here too.
        slider.layoutThumbs();
        slider.repaint();
    }

    /**
     * Recalcula el layout del componente.
     */
    @Override
    public final void componentResized( ComponentEvent p_event )
    {
        slider.layoutThumbs();
        slider.repaint();
    }
}
