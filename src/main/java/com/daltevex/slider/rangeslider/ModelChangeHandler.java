package com.daltevex.slider.rangeslider;

import com.daltevex.slider.SliderChangeEvent;
import com.daltevex.slider.SliderChangeListener;

/**
 * Reaccionar a los cambios realizados en el modelo asociado con RangeSlider. Se asegura que las thumb  estén situadas siempre correctamente.
 */
final class ModelChangeHandler implements SliderChangeListener
{
    /**
     * One handler belongs to one slider; it holds a strong reference, so the model keeps the
     * slider reachable.
     */
    private RangeSlider slider;

    ModelChangeHandler( RangeSlider p_slider )
    {
        this.slider = p_slider;
    }

    /**
     * Asegúrate de que el slider y sus componentes se vuelvan a posicionar
     * cada vez que cambia el modelo de rango.
     */
    @Override
    public final void onChange( SliderChangeEvent sliderChangeEvent )
    {
        // Layout must be redone before repainting or the UI draws stale rectangles.
        slider.layoutThumbs();
        slider.repaint();
    }
}
