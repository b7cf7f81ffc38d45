/*
 * Callback for changes to a plot model, registered through TimeSeriesPlotModel.
 */
package com.daltevex.trenddisplay.timeseriesplot;

public interface TimeSeriesPlotListener {

  void timeSeriesPlotChanged();
}
