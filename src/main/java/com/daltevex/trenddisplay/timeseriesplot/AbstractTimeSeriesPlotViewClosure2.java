/*
 * Draws a filled circle for each item of a visual layer at its screen position. The drawing is
 * active only while the view's show-filtered flag is true. The circle size comes from
 * getSizeInPixels: it is used in full when the model has a size axis and is halved otherwise.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.visual.VisualLayer;

final class AbstractTimeSeriesPlotViewClosure2 extends AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure2(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer) {
        abstractTimeSeriesPlotView.super(visualLayer);
        this.view = abstractTimeSeriesPlotView;
    }

    @Override
    public boolean isActive() {
        // The flag is tested first, so when it is false the base isActive is not consulted. The
        // flag's value must be non-null to unbox.
        return ((Boolean) this.view.getShowFiltered().getValue()).booleanValue() && super.isActive();
    }

    @Override
    public void draw(IGraphics iGraphics, Object object, double d, double d2) {
        Point point = this.view.toScreenPoint(0, object);
        // When toScreenPoint returns null, nothing is drawn for that item.
        if (point != null) {
            int circleDiameter;
            int halfDiamter;
            if (this.view.model.getSizeAxisModel() != null) {
                circleDiameter = this.view.getSizeInPixels(0, object);
                halfDiamter = circleDiameter / 2;
                // With a size axis the circle box is a Rectangle2D.Double built from the integer
                // values and shifted by half the diameter. A diameter of 7 gives a half of 3.
                iGraphics.fillCircle(new Rectangle2D.Double((double)(point.x - halfDiamter), (double)(point.y - halfDiamter), (double)circleDiameter, (double)circleDiameter));
            } else {
                // Without a size axis the size is halved, with a floor of 1. A size of 9 gives 4,
                // and a size of 1 gives 0, which is raised to 1.
                circleDiameter = Math.max(1, this.view.getSizeInPixels(0, object) / 2);
                halfDiamter = circleDiameter / 2;
                iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
            }
        }
    }
}
