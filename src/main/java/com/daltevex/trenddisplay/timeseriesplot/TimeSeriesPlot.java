/*
 * Joins a plot component to a replaceable model, view and controller. @JsType exposes the
 * interface to JavaScript through JsInterop.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.crossplatform.CPComponent;

import jsinterop.annotations.JsType;

@JsType
public interface TimeSeriesPlot<Component, Color, Font, Row, Column> extends CPComponent<Component> {

  public TimeSeriesPlotModel getModel();

  public void setModel(TimeSeriesPlotModel<Color, Row, Column> model);

  public TimeSeriesPlotView<Component, Color, Font, Row, Column> getView();

  public void setView(TimeSeriesPlotView<Component, Color, Font, Row, Column> view);

  public TimeSeriesPlotController getController();

  public void setController(TimeSeriesPlotController controller);
}
