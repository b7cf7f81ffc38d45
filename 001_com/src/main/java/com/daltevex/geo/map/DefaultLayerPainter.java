package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;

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
        // Every item is drawn in black as an outline; a null item from ColumnLayerModel reaches
        // getShape here.
        for (final Object o : layer.getGeometries()) {
            final Bounded n = (Bounded) o;
            g.setColor(Color.black);
            g.draw(panel.getShape(n));
        }
    }
}
