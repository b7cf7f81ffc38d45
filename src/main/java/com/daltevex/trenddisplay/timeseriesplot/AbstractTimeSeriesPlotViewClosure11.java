/*
 * Supplies the canvas with a palette on demand: the visible palette of the view's current color
 * theme, read again at each call.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.palette.FixedPalette;

final class AbstractTimeSeriesPlotViewClosure11 implements CPCanvas.PaletteProvider {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure11(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public FixedPalette getPalette() {
        // The color theme property must hold a non-null value here, or this call throws a
        // NullPointerException.
        return ((ColorTheme)this.view.getColorTheme().getValue()).getVisiblePalette();
    }
}
