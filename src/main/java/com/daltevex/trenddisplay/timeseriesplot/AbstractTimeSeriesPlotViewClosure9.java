/*
 * Paints the plot background by filling the rectangle from the origin to width d and height d2 in
 * the current color theme's background color. Nothing is painted when the theme has no background
 * color.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;

final class AbstractTimeSeriesPlotViewClosure9 extends AbstractIDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure9(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void draw(IGraphics iGraphics, Point2D point2D, double d, double d2, Rectangle rectangle) {
        CPColor backgroundColor = ((ColorTheme)this.view.getColorTheme().getValue()).getBackground();
        // A null background color leaves whatever is already on the graphics untouched.
        if (backgroundColor != null) {
            iGraphics.setColor(backgroundColor);
            // The point and rectangle arguments are not used. The fill starts at 0,0 and covers d
            // by d2, for example 400 by 300.
            iGraphics.fillRectangle2D(new Rectangle2D.Double(0.0, 0.0, d, d2));
        }
    }
}
