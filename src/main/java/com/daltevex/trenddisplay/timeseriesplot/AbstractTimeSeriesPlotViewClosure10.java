package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.palette.FixedPalette;
import com.daltevex.transform.twod.SimpleTwoDScreenTransform;
import com.daltevex.transform.twod.TwoDScreenTransform;
import com.daltevex.visual.VisualLayer;

/**
 * Draws the time series of each visible group of the master plot in the theme's darkest visible color;
 * the canvas turns this layer into the density image.
 */
final class AbstractTimeSeriesPlotViewClosure10 extends AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing {
    /**
     * Theme, style, layout, mode and transform are read from the view at each draw, so changes to
     * them apply on the next draw.
     */
    private AbstractTimeSeriesPlotView view;
    private final DataFrame<Group, String, Object> masterDataFrame;

    AbstractTimeSeriesPlotViewClosure10(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, VisualLayer visualLayer, DataFrame masterDataFrame) {
        abstractTimeSeriesPlotView.super(visualLayer, masterDataFrame);
        this.view = abstractTimeSeriesPlotView;
        this.masterDataFrame = masterDataFrame;
    }

    @Override
    public void draw(IGraphics iGraphics, Group group, double d, double d2) {
        // The darkest colour of the visible palette: the theme's foreground is too close to the
        // background for lines that the alpha-blended rendering draws half transparent.
        final FixedPalette palette = ((ColorTheme) view.getColorTheme().getValue()).getVisiblePalette();
        drawTimeSeries(view, masterDataFrame, iGraphics, group, palette.getColor(palette.getColorCount() - 1), false, false);
    }

    /**
     * Draws the group's series of the y column with the renderer of the current style and time
     * mode; nothing is drawn while no y axis is chosen. In the stack layout each group has a band of
     * height one, in the order of the master rows, that its values fill from the y axis minimum to
     * its maximum.
     */
    static void drawTimeSeries(final AbstractTimeSeriesPlotView view, DataFrame<Group, String, Object> masterDataFrame, IGraphics iGraphics, Group group, CPColor color, boolean probed, boolean selected) {
        final AxisModel yAxisModel = view.model.getYAxisModel();
        if (yAxisModel != null) {
            // The master frame's columns are keyed by strings, hence String.valueOf; the cell is
            // cast to TimeSeries.
            final TimeSeries timeSeries = (TimeSeries) masterDataFrame.getValueAt(group, String.valueOf(yAxisModel.getColumn()));
            final TimeSeriesPlotConfiguration configuration = view.createConfiguration((TimeSeriesPlotView.Style) view.getStyle().getValue(), color);
            TwoDScreenTransform screenTransform = view.getScreenTransform();
            if (view.getLayout().getValue() == TimeSeriesPlotView.Layout.Stack) {
                // The band is the group's row position in the master frame; the third row gets
                // band 2 and spans y world 2 to 3.
                final int band = masterDataFrame.getRowIndex().getAddress(group);
                final double minimum = yAxisModel.getMinimum();
                final double extent = yAxisModel.getMaximum() - minimum;
                // The two overrides ask the view for its transform on every call, so zoom changes
                // reach this transform; they never read the unit intervals passed here.
                screenTransform = new SimpleTwoDScreenTransform(new SimpleBoundedInterval(0, 1), new SimpleBoundedInterval(0, 1)) {
                    @Override
                    public int xWorldToScreen(double x) {
                        return view.getScreenTransform().xWorldToScreen(x);
                    }

                    @Override
                    public int yWorldToScreen(double y) {
                        // With minimum 10 and maximum 30, a value of 20 in band 2 maps to 2.5; a
                        // zero extent puts every value at the band's middle instead of dividing by
                        // zero.
                        return view.getScreenTransform().yWorldToScreen(band + (extent > 0 ? (y - minimum) / extent : 0.5));
                    }
                };
            }
            configuration.getRenderer().draw(timeSeries, screenTransform, iGraphics, (TimeSeries.TimeMode) view.getMode().getValue(), configuration, probed, selected);
        }
    }
}
