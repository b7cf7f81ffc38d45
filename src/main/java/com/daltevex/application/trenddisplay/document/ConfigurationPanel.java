/*
 * Contract for the panel docked on the left by AbstractTrendDisplayView: setModel binds it to a
 * document and plot, and getMainComponent supplies the widget that is docked.
 */
package com.daltevex.application.trenddisplay.document;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;

public interface ConfigurationPanel<Component, Color, Font, Row, Column, Value> {

    CPComponent<Component> getMainComponent();

    void setModel(TrendDisplayDocument document, TimeSeriesPlot<Component, Color, Font, Row, Column> timeSeriesPlot);
}
