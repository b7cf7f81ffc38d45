/*
 * View side of the plot. It exposes the native component, the x and y guides, the screen transform
 * and the x and y range models. Display options are MutableProperty objects that can be read, or
 * swapped as whole objects through their setters. Hit testing maps a screen point to the closest
 * row, or an area to a list of rows. Zooming takes a direction flag and start and end coordinates,
 * and mouse, wheel and key listeners attach to the underlying canvas. @JsType exposes the
 * interface to JavaScript.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.plot.guide.Guide;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.transform.twod.MutableTwoDScreenTransform;

import java.util.List;

import jsinterop.annotations.JsType;

@JsType
public interface TimeSeriesPlotView<Component, Color, Font, Row, Column> {

  Guide<Component, Color, Font> getXGuide();

  Guide<Component, Color, Font> getYGuide();

  /**
   * Replaces the property object itself rather than its value, so anything holding the old
   * property no longer drives the view.
   */
  public void setShowFiltered(MutableProperty<Boolean> property);

  public void setRendering(MutableProperty<CPCanvas.Rendering> property);

  public void setAntialiasing(MutableProperty<Boolean> property);

  Component getNativeComponent();

  /**
   * Returns the row that is closest to the given position.
   */
  Row getClosestRow(int x, int y);

  /**
   * @return list of objects near location
   */
  public List<Row> getRows(final Rectangle2D area);

  RubberBand getRubberBand();

  boolean isSelectionMode();

  void setSelectionMode(boolean selectionMode);

  boolean isShowTiming();

  void setShowTiming(boolean showTiming);

  void setLicenseModel(LicenseModel model);

  void setModel(TimeSeriesPlotModel model);

  TimeSeriesPlotModel getModel();

  MutableProperty<ColorTheme<Color>> getColorTheme();

  void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

  MutableBoundedInterval getXRangeModel();

  MutableBoundedInterval getYRangeModel();

  MutableTwoDScreenTransform getScreenTransform();

  void zoom(boolean zoomIn, double xStart, double yStart, double xEnd, double yEnd);

  public MutableProperty<Boolean> getShowFiltered();

  public MutableProperty<Boolean> getShowGrid();

  public MutableProperty<Boolean> getAntialiasing();

  public MutableProperty<CPCanvas.Rendering> getRendering();

  public MutableProperty<Float> getGridThickness();

  public MutableProperty<CPColor<Color>> getShowColor();

  public MutableProperty<Boolean> getRegression();

  public MutableProperty<Double> getMarkerSize();

  public MutableProperty<Boolean> getDisplayLabels();

  public MutableProperty<TimeSeries.TimeMode> getMode();

  public MutableProperty<Layout> getLayout();

  public MutableProperty<Style> getStyle();

  public MutableProperties getProperties();

  public void setMaintainAspectRatio(boolean ratio);

  public boolean isMaintainAspectRatio();

  public void addMouseListener(CPCanvas.MouseListener mouseListener);

  public void addMouseMotionListener(CPCanvas.MouseMotionListener mouseMotionListener);

  public void addMouseWheelListener(CPCanvas.MouseWheelListener mouseWheelListener);

  public void addKeyListener(CPCanvas.KeyListener keyListener);

  /**
   * Overlay and Stack are the two ways the view can arrange series.
   */
  public enum Layout {
    Overlay,
    Stack,
  }

  /**
   * Unlike the configuration's LineType, this set has Curved but no None option.
   */
  public enum Style {
    Step,
    Straight,
    Curved,
  }

  /**
   * Each constant names one of the MutableProperty getters above, and every one of the 13 is
   * matched.
   */
  public enum PropertyType {
    ShowFiltered,
    ShowGrid,
    Antialiasing,
    Rendering,
    GridThickness,
    ShowColor,
    Regression,
    MarkerSize,
    ColorTheme,
    DisplayLabels,
    Style,
    Mode,
    Layout,
  }
}
