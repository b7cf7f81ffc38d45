/*
 * Paints the selected groups of the master plot as one layer. For each group the layer hands over,
 * it calls the shared drawTimeSeries with the theme's selection color and the selected flag. The
 * renderer can then style the series as selected rather than probed.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.VisualLayer;

/**
 * Draws the time series of each selected group of the master plot in the theme's selection color.
 */
final class AbstractTimeSeriesPlotViewClosure13 extends AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;
    private final DataFrame<Group, String, Object> masterDataFrame;

    AbstractTimeSeriesPlotViewClosure13(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer, DataFrame masterDataFrame) {
        // The base class is an inner class of the view, so its constructor needs the view as the
        // enclosing instance.
        abstractTimeSeriesPlotView.super(visualLayer, masterDataFrame);
        this.view = abstractTimeSeriesPlotView;
        this.masterDataFrame = masterDataFrame;
    }

    @Override
    public void draw(IGraphics iGraphics, Group group, double d, double d2) {
        // The theme is read on every draw, so a theme change shows at the next paint.
        AbstractTimeSeriesPlotViewClosure10.drawTimeSeries(view, masterDataFrame, iGraphics, group, ((ColorTheme) view.getColorTheme().getValue()).getSelection(), false, true);
    }
}
