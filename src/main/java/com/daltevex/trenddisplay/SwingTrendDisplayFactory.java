/*
 * Builds the Swing pieces of the trend display on top of the shared factory base, which it seeds
 * with the Swing widget, color map and matrix singletons. Callers create the plot first and then
 * hand it to createTimeSeriesPlotPanel, which frames the plot's native component with axes built
 * from the plot view's own guides. The two tables read different frames: the series table reads
 * the logic's master frame of groups, and the events table reads the frame given to the
 * constructor.
 */
package com.daltevex.trenddisplay;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.table.Table;
import com.daltevex.high_d.table.swing.SwingTable;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.trenddisplay.timeseriesplot.AbstractTimeSeriesPlotPanel;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotPanel;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;
import com.daltevex.trenddisplay.timeseriesplot.swing.SwingTimeSeriesPlot;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

/**
 * Swing components of the trend display: the time series plot framed by its axes, the table of
 * the series (one row per group) and the table of the events (the rows of the data frame).
 */
public class SwingTrendDisplayFactory<Row, Column, Value> extends AbstractTrendDisplayFactory<JComponent, Color, Font, Format, Row, Column, Value> {

    /**
     * The frame the events table shows; it is the same object passed to the superclass.
     */
    private final DataFrame<Row, Column, Value> dataFrame;

    public SwingTrendDisplayFactory(DataFrame<Row, Column, Value> dataFrame, TrendDisplaySettings settings) {
        // The superclass builds the logic from these singletons, so getLogic() is ready once this
        // call returns.
        super(dataFrame, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), settings);
        this.dataFrame = dataFrame;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TimeSeriesPlot<JComponent, Color, Font, Row, Column> createTimeSeriesPlot() {
        // The plot reads its series from the logic, so it can only be built after the superclass
        // has made the logic.
        final TimeSeriesPlot<JComponent, Color, Font, Row, Column> timeSeriesPlot = new SwingTimeSeriesPlot<Row, Column>(getLogic());
        // The plot draws with the style, layout, time mode and rendering of the settings
        final TrendDisplaySettings<Column> settings = getLogic().getSettings();
        // These properties belong to the view, so the view picks the values up without any call on
        // the plot itself.
        final MutableProperties properties = timeSeriesPlot.getView().getProperties();
        properties.replaceProperty(TimeSeriesPlotView.PropertyType.Style, settings.getStyle());
        properties.replaceProperty(TimeSeriesPlotView.PropertyType.Layout, settings.getLayout());
        properties.replaceProperty(TimeSeriesPlotView.PropertyType.Mode, settings.getMode());
        // Rendering is set through the view's setter rather than through its property set.
        timeSeriesPlot.getView().setRendering(settings.getRendering());
        return timeSeriesPlot;
    }

    @Override
    public TimeSeriesPlotPanel<JComponent> createTimeSeriesPlotPanel(TimeSeriesPlot<JComponent, Color, Font, Row, Column> timeSeriesPlot) {
        // The guides share the view's screen transform, so the axis ticks line up with what the
        // plot paints.
        final SwingAxisPlotPanel axisPlotPanel = new SwingAxisPlotPanel(timeSeriesPlot.getView().getXGuide(), timeSeriesPlot.getView().getYGuide());
        axisPlotPanel.addComponent(timeSeriesPlot.getNativeComponent());
        // The panel keeps the plot as well as the axis panel, so the plot stays reachable from the
        // panel.
        return new AbstractTimeSeriesPlotPanel<JComponent>(getCPFactory(), axisPlotPanel, timeSeriesPlot);
    }

    @Override
    public Table<JComponent, Color, ?, Group, String, ?> createTimeSeriesTable() {
        // One row per group of the master frame, with string column names, colored by the master
        // visual.
        return new SwingTable<Group, String, Object>(getLogic().getMasterDataFrame(), getLogic().getMasterVisual());
    }

    @Override
    public Table<JComponent, Color, ?, Row, Column, ?> createEventsTable() {
        // One row per row of the constructor's frame, colored by the logic's visual.
        return new SwingTable<Row, Column, Value>(dataFrame, getLogic().getVisual());
    }
}
