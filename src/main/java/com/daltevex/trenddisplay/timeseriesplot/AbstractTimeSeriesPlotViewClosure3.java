/*
 * Draws each visual layer item as a filled circle at its screen position, with the diameter taken
 * from the view's size in pixels. No color is set here, so the circle uses whatever color the
 * graphics currently holds.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.visual.VisualLayer;

final class AbstractTimeSeriesPlotViewClosure3 extends AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure3(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer) {
        abstractTimeSeriesPlotView.super(visualLayer);
        this.view = abstractTimeSeriesPlotView;
    }

    @Override
    public void draw(IGraphics iGraphics, Object object, double d, double d2) {
        Point point = this.view.toScreenPoint(0, object);
        // Items for which toScreenPoint returns null are skipped.
        if (point != null) {
            int circleDiameter = this.view.getSizeInPixels(0, object);
            // Integer halving places the box around the point: a diameter of 5 gives a half of 2,
            // so the box spans from x-2 to x+3.
            int halfDiamter = circleDiameter / 2;
            iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
        }
    }
}
