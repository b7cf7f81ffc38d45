/*
 * Controller bound to a plot view whose font type is java.awt.Font.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import java.awt.Font;

public interface TimeSeriesPlotController<Component, Row, Column> {

  public void setView(TimeSeriesPlotView<Component, ?, Font, Row, Column> view);

}
