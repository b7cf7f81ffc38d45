/*
 * Draws a probe highlight for each visual layer item. First comes a circle in the theme's probing
 * color, two pixels wider than the item's size. If the model's selection contains the item, a
 * selection-colored circle of the plain item size is drawn over it. The inner circle is drawn
 * second, so it covers the middle of the probing circle and leaves a narrow probing-colored ring
 * around the selected item.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.visual.VisualLayer;

final class AbstractTimeSeriesPlotViewClosure8 extends AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure8(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer) {
        abstractTimeSeriesPlotView.super(visualLayer);
        this.view = abstractTimeSeriesPlotView;
    }

    @Override
    public void draw(IGraphics iGraphics, Object object, double d, double d2) {
        Point point = this.view.toScreenPoint(0, object);
        // Items with no screen point get neither circle.
        if (point != null) {
            int circleDiameter;
            int halfDiamter;
            if (this.view.model.getSizeAxisModel() != null) {
                // The probing color must be set before the outer fill. The graphics keeps that
                // color until the selection color replaces it for the inner circle.
                iGraphics.setColor(((ColorTheme)this.view.getColorTheme().getValue()).getProbing());
                circleDiameter = this.view.getSizeInPixels(0, object) + 2;
                halfDiamter = circleDiameter / 2;
                iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
                // Selection membership is checked per item. An unselected item keeps only the full
                // probing circle.
                if (this.view.model.getSelection().isSelected(object)) {
                    iGraphics.setColor(((ColorTheme)this.view.getColorTheme().getValue()).getSelection());
                    // The diameter is recomputed without the extra 2. For a size of 6 the outer
                    // circle is 8 wide at offset 4, and the inner circle is 6 wide at offset 3,
                    // leaving a one-pixel probing ring.
                    circleDiameter = this.view.getSizeInPixels(0, object);
                    halfDiamter = circleDiameter / 2;
                    iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
                }
            } else {
                // This path sets the same probing color and uses the same widened outer circle as
                // the size-axis path above.
                iGraphics.setColor(((ColorTheme)this.view.getColorTheme().getValue()).getProbing());
                circleDiameter = this.view.getSizeInPixels(0, object) + 2;
                halfDiamter = circleDiameter / 2;
                iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
                // Only selected items get the inner selection circle. Other items show just the
                // probing circle.
                if (this.view.model.getSelection().isSelected(object)) {
                    iGraphics.setColor(((ColorTheme)this.view.getColorTheme().getValue()).getSelection());
                    // For a size of 5 the outer circle is 7 wide at offset 3, and the inner circle
                    // is 5 wide at offset 2, so the ring is one pixel wide on each side.
                    circleDiameter = this.view.getSizeInPixels(0, object);
                    halfDiamter = circleDiameter / 2;
                    iGraphics.fillCircle(new Rectangle(point.x - halfDiamter, point.y - halfDiamter, circleDiameter, circleDiameter));
                }
            }
        }
    }
}
