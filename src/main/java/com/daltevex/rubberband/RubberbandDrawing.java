/*
 * Paints the band of a RubberBand as a one-pixel dashed outline in screen coordinates. The
 * constructor registers a selection listener on the band, so each start, stretch or stop marks the
 * drawing as changed and it is redrawn; isActive follows the band. At draw time the colour theme
 * is read through getColorTheme: white for a dark theme and black otherwise, both at alpha 220 of
 * 255.
 */
package com.daltevex.rubberband;

import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

/**
 * Draws a rubber band as a dashed outline, light on a dark theme and dark on a light one. The
 * theme comes from the view, through {@link #getColorTheme()}.
 */
public abstract class RubberbandDrawing<Component, Color> extends AbstractIDrawing {

    private final CPColorFactory<Color> factory;

    private final RubberBand rubberBand;

    private final SingleSelectionListener<Rectangle2D> listener = new SingleSelectionListener<Rectangle2D>() {
        public void selectionChanged(SingleSelectionEvent<Rectangle2D> event) {
            notifyIDrawingChanged();
        }
    };

    public RubberbandDrawing(CPColorFactory<Color> factory, RubberBand rubberBand) {
        this.factory = factory;
        this.rubberBand = rubberBand;
        rubberBand.getRubberBand().addSingleSelectionListener(listener);
    }

    /**
     * For views that hand the rubber band on as the property of its rectangle.
     */
    public RubberbandDrawing(CPColorFactory<Color> factory, com.daltevex.common.properties.Property<Rectangle2D> rubberBand) {
        // The property must itself be a RubberBand, as SimpleRubberBand is; any other property
        // fails here with a ClassCastException.
        this(factory, (RubberBand) rubberBand);
    }

    /**
     * The property holding the view's colour theme (of either properties package).
     */
    protected abstract Object getColorTheme();

    @SuppressWarnings("unchecked")
    private ColorTheme<Color> getTheme() {
        Object property = getColorTheme();
        // A Property of either package is unwrapped to its value; any other object, null included,
        // gives no theme, and draw then uses the black outline.
        if (property instanceof com.daltevex.properties.Property) {
            return ((com.daltevex.properties.Property<ColorTheme<Color>>) property).getValue();
        } else if (property instanceof com.daltevex.common.properties.Property) {
            return ((com.daltevex.common.properties.Property<ColorTheme<Color>>) property).getValue();
        }
        return null;
    }

    @Override
    public boolean isActive() {
        return rubberBand.isActive();
    }

    @Override
    public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
        Rectangle2D r = rubberBand.getRubberBandScreen();
        if (r != null) {
            ColorTheme<Color> theme = getTheme();
            g.setLineWidth(1f);
            // Dash pattern: 10 on, 2 off, 2 on, 2 off.
            g.setLineDash(new float[]{10f, 2f, 2f, 2f});
            if (theme != null && theme.isDark()) {
                g.setColor(factory.createRGBAColor(255, 255, 255, 220));
            } else {
                g.setColor(factory.createRGBAColor(0, 0, 0, 220));
            }
            g.drawShape(r);
            // Resets the dash so that later drawing on the same graphics is solid again.
            g.setLineDash(null);
        }
    }
}
