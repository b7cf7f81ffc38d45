package com.daltevex.high_d.filters.swing;

import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.RubberbandDrawing;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * The rubber band layer of a categorical filter's canvas, drawn in the filter's colour theme.
 */
class DefaultSwingCategoricalFilterComponentAClosure extends RubberbandDrawing<JComponent, Color> {

    private final DefaultSwingCategoricalFilterComponent<?, ?, ?, ?> component;

    /**
     * @param canvas the canvas the layer is drawn on (it repaints when the layer changes)
     */
    DefaultSwingCategoricalFilterComponentAClosure(final SwingCanvas canvas, final CPColorFactory<Color> factory, final RubberBand rubberBand, final DefaultSwingCategoricalFilterComponent<?, ?, ?, ?> component) {
        super(factory, rubberBand);
        this.component = component;
    }

    /**
     * The theme is read from the component on every call, so a theme set on the component later is
     * picked up without updating this layer.
     */
    @Override
    protected Object getColorTheme() {
        return component.getColorTheme();
    }
}
