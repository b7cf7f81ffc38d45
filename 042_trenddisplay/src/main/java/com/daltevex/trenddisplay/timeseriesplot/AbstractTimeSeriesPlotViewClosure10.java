package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.visual.VisualLayer;

/**
 * Draws the time series of each visible group of the master plot in the theme's foreground color;
 * the canvas turns this layer into the density image.
 */
final class AbstractTimeSeriesPlotViewClosure10 extends AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing {
    private AbstractTimeSeriesPlotView view;
    private final DataFrame<Group, String, Object> masterDataFrame;

    AbstractTimeSeriesPlotViewClosure10(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer, DataFrame masterDataFrame) {
        abstractTimeSeriesPlotView.super(visualLayer, masterDataFrame);
        this.view = abstractTimeSeriesPlotView;
        this.masterDataFrame = masterDataFrame;
    }

    @Override
    public void draw(IGraphics iGraphics, Group group, double d, double d2) {
        drawTimeSeries(view, masterDataFrame, iGraphics, group, ((ColorTheme) view.getColorTheme().getValue()).getForeground(), false, false);
    }

    /**
     * Draws the group's series of the y column with the renderer of the current style and time
     * mode; nothing is drawn while no y axis is chosen.
     */
    static void drawTimeSeries(AbstractTimeSeriesPlotView view, DataFrame<Group, String, Object> masterDataFrame, IGraphics iGraphics, Group group, CPColor color, boolean probed, boolean selected) {
        final AxisModel yAxisModel = view.model.getYAxisModel();
        if (yAxisModel != null) {
            final TimeSeries timeSeries = (TimeSeries) masterDataFrame.getValueAt(group, String.valueOf(yAxisModel.getColumn()));
            final TimeSeriesPlotConfiguration configuration = view.createConfiguration((TimeSeriesPlotView.Style) view.getStyle().getValue(), color);
            configuration.getRenderer().draw(timeSeries, view.getScreenTransform(), iGraphics, (TimeSeries.TimeMode) view.getMode().getValue(), configuration, probed, selected);
        }
    }
}
