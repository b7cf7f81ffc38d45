/*
 * Declares what a platform-specific trend display must build: a time-series plot and the panel
 * that hosts it, a table keyed by Group rows and String columns, and a table over the raw event
 * rows. It also gives access to the cross-platform factory.
 */
package com.daltevex.trenddisplay;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.table.Table;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotPanel;

public interface TrendDisplayFactory<Component, Color, Font, Format, Row, Column, Value> {
    TimeSeriesPlot<Component, Color, Font, Row, Column> createTimeSeriesPlot();

    TimeSeriesPlotPanel<Component> createTimeSeriesPlotPanel(TimeSeriesPlot<Component, Color, Font, Row, Column> timeSeriesPlot);

    Table<Component, Color, ?, Group, String, ?> createTimeSeriesTable();

    Table<Component, Color, ?, Row, Column, ?> createEventsTable();

    CPFactory<Component, Font, ?, Color> getCPFactory();
}
