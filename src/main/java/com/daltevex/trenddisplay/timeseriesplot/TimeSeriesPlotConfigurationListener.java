/*
 * Called after a configuration setter has actually changed a stored value.
 */
package com.daltevex.trenddisplay.timeseriesplot;

public interface TimeSeriesPlotConfigurationListener {
  public void configurationChanged();
}
