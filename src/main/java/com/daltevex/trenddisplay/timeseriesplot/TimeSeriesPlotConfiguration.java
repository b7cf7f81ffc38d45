/*
 * Holds the drawing settings for one plotted series, read by the renderers on every draw. Each
 * setter stores the new value and notifies all listeners, but only when the value differs from the
 * stored one. Most setters compare references; setLineWidth compares by value.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.CPColor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeSeriesPlotConfiguration {
  private TimeSeriesPlotRenderer renderer;
  private CPColor lineColor;
  private CPColor markerColor;
  private LineType lineType;
  private MarkerType markerType;
  private Float lineWidth;
  private Boolean displayValue;
  private Float markerSize;

  /**
   * Listeners are called in the order they were added. A listener added twice is called twice.
   */
  private final List<TimeSeriesPlotConfigurationListener> listeners;

  /**
   * In GeneralPathTimeSeriesRenderer, Step adds a horizontal-then-vertical corner between points,
   * Straight joins them directly, and None suppresses the line path.
   */
  public enum LineType {
    Straight,
    Step,
    None
  }


  /**
   * The renderers shown test only whether the marker type is None, so Point and VerticalLine draw
   * the same.
   */
  public enum MarkerType {
    None,
    Point,
    VerticalLine,
  }

  /**
   * One colour serves both line and marker, while line width starts at 0.5 and marker size at 1.0,
   * whatever the caller passes.
   */
  public TimeSeriesPlotConfiguration(TimeSeriesPlotRenderer renderer, CPColor color, LineType lineType, MarkerType markerType, Boolean displayValue) {
    this.renderer = renderer;
    this.lineColor = color;
    this.lineType = lineType;
    this.lineWidth = 0.5f;
    this.markerColor = color;
    this.markerType = markerType;
    this.displayValue = displayValue;
    this.markerSize = 1.0f;

    listeners = new ArrayList<TimeSeriesPlotConfigurationListener>();
  }

  public TimeSeriesPlotRenderer getRenderer() {
    return renderer;
  }

  public void setRenderer(TimeSeriesPlotRenderer renderer) {
    if (this.renderer != renderer) {
      this.renderer = renderer;
      fireConfigurationChanged();
    }
  }

  public CPColor getLineColor() {
    return lineColor;
  }

  public void setLineColor(CPColor lineColor) {
    if (this.lineColor != lineColor) {
      this.lineColor = lineColor;
      fireConfigurationChanged();
    }
  }
  
  public LineType getLineType() {
    return lineType;
  }

  public void setLineType(LineType lineType) {
    if (this.lineType != lineType) {
      this.lineType = lineType;
      fireConfigurationChanged();
    }
  }
  
  public CPColor getMarkerColor() {
    return markerColor;
  }

  public void setMarkerColor(CPColor markerColor) {
    if (this.markerColor != markerColor) {
      this.markerColor = markerColor;
      fireConfigurationChanged();
    }
  }

  public MarkerType getMarkerType() {
    return markerType;
  }

  public void setMarkerType(MarkerType markerType) {
    if (this.markerType != markerType) {
      this.markerType = markerType;
      fireConfigurationChanged();
    }
  }

  public Float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(Float lineWidth) {
    // equals compares the Float values, so passing an equal value again fires no event.
    if (!this.lineWidth.equals(lineWidth)) {
      this.lineWidth = lineWidth;
      fireConfigurationChanged();
    }
  }

  public Boolean getDisplayValue() {
    return displayValue;
  }

  public void setDisplayValue(Boolean displayValue) {
    if (this.displayValue != displayValue) {
      this.displayValue = displayValue;
      fireConfigurationChanged();
    }
  }

  public Float getMarkerSize() {
    return markerSize;
  }

  public void setMarkerSize(Float markerSize) {
    // This is a reference comparison, so a separate Float object holding the same value still
    // counts as a change and fires.
    if (this.markerSize != markerSize) {
      this.markerSize = markerSize;
      fireConfigurationChanged();
    }
  }

  public void addConfigurationListener(TimeSeriesPlotConfigurationListener listener) {
    listeners.add(listener);
  }

  public void removeConfigurationListener(TimeSeriesPlotConfigurationListener listener) {
    // List.remove drops only the first matching registration.
    listeners.remove(listener);
  }

  /**
   * A listener must not add or remove listeners during its callback, since the ArrayList iterator
   * would then throw ConcurrentModificationException.
   */
  private void fireConfigurationChanged() {
    for (Iterator<TimeSeriesPlotConfigurationListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
      final TimeSeriesPlotConfigurationListener listener = iterator.next();
      listener.configurationChanged();
    }
  }
}
