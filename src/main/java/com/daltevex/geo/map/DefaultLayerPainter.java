package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * The default implementation of a polygon layer painter.
 */
public final class DefaultLayerPainter implements LayerPainter {

    private DefaultMapPanel panel;

    public DefaultLayerPainter(DefaultMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void paint(Graphics2D g, CoordinateAxisModel xAxisModel, CoordinateAxisModel yAxisModel, LayerModel layer) {
        // Every item with a shape is drawn in black as an outline; a null item from ColumnLayerModel
        // reaches getShape here and is skipped.
        for (final Object o : layer.getGeometries()) {
            final Bounded n = (Bounded) o;
            g.setColor(Color.black);
            final Shape s = panel.getShape(n);
            if (s != null) {
                g.draw(s);
            }
        }
    }
}
