/*
 * Paints one time series. Each call receives the series, screen transform, graphics, time mode,
 * configuration, and the probed and selected flags.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.transform.twod.TwoDScreenTransform;

public interface TimeSeriesPlotRenderer {

  public void draw(TimeSeries model, TwoDScreenTransform transform, IGraphics g2D, TimeSeries.TimeMode timeMode, TimeSeriesPlotConfiguration c, boolean probed, boolean selected);

}
