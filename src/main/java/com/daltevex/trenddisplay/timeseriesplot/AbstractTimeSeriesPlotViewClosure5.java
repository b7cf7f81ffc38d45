/*
 * Draws each visual layer item as a filled circle at its screen position. The color is chosen per
 * item by the model's coloring, and the size comes from the view's size in pixels.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.visual.VisualLayer;

final class AbstractTimeSeriesPlotViewClosure5 extends AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure5(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer) {
        abstractTimeSeriesPlotView.super(visualLayer);
        this.view = abstractTimeSeriesPlotView;
    }

    @Override
    public void draw(IGraphics iGraphics, Object object, double d, double d2) {
        Point point = this.view.toScreenPoint(0, object);
        if (point != null) {
            // The coloring is looked up again for each item, so the model must return a non-null
            // coloring throughout drawing.
            iGraphics.setColor(this.view.model.getColoring().getColor(object));
            int circleDiameter = this.view.getSizeInPixels(0, object);
            // An even diameter such as 6 gives a half of 3, which puts the point exactly at the
            // center of the box.
            int halfDiamter = circleDiameter / 2;
            iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
        }
    }
}
