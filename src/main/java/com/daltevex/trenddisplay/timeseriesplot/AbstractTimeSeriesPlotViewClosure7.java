/*
 * Draws each visual layer item as a filled circle in the current theme's selection color, centered
 * on its screen position. The circle is two pixels larger than the item's size in pixels.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.visual.VisualLayer;

final class AbstractTimeSeriesPlotViewClosure7 extends AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure7(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer) {
        abstractTimeSeriesPlotView.super(visualLayer);
        this.view = abstractTimeSeriesPlotView;
    }

    @Override
    public void draw(IGraphics iGraphics, Object object, double d, double d2) {
        Point point = this.view.toScreenPoint(0, object);
        // A null screen point from toScreenPoint means the item is skipped.
        if (point != null) {
            // The theme is read again for each item rather than cached, so the color always
            // matches the theme current at draw time.
            iGraphics.setColor(((ColorTheme)this.view.getColorTheme().getValue()).getSelection());
            int circleDiameter;
            int halfDiamter;
            if (this.view.model.getSizeAxisModel() != null) {
                // The extra 2 pixels enlarge the circle by one pixel per side. A size of 10
                // becomes 12, offset 6 from the point.
                circleDiameter = this.view.getSizeInPixels(0, object) + 2;
                halfDiamter = circleDiameter / 2;
                iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
            } else {
                // A size of 3 gives a diameter of 5 and a half of 2, so the box runs from two
                // pixels before the point to three pixels after it.
                circleDiameter = this.view.getSizeInPixels(0, object) + 2;
                halfDiamter = circleDiameter / 2;
                iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
            }
        }
    }
}
