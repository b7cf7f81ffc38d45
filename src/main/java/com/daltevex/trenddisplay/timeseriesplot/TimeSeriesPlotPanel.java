/*
 * Component holding the plot that can show or hide its y panel.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.crossplatform.CPComponent;

public interface TimeSeriesPlotPanel<Component> extends CPComponent<Component> {

  public void setYPanelVisible(boolean visible);
}
