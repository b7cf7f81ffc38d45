/*
 * Paints an axis for an axis model through a VerticalAxisRenderer and keeps itself current by
 * listening to two models. Range changes from the axis model only trigger a repaint, while
 * full-range changes first copy the model's bounds into the trapezoid fields that paint passes on.
 * The label font is read from the properties model at construction and again on every properties
 * change. Minimum size comes from the coordinate system's screen extent plus label or font
 * dimensions.
 */
package com.daltevex.drawing.axis;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.font.FontModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A fixed-orientation axis view. Only vertical views get a renderer, so a horizontal view has a
 * null renderer, and paint draws nothing for it.
 */
public class SimpleAxisView extends AxisView {
  private final AxisModel axisModel;
  private int orientation;
  private AxisRenderer axisRenderer;

  public SimpleAxisView(final AxisModel axisModel, final int orientation,
                        final PropertiesModel propertiesModel) {
    this.axisModel = axisModel;

    // Any value other than the two orientation constants falls back to VERTICAL, e.g. passing 3
    // gives a vertical view.
    if (orientation == HORIZONTAL || orientation == VERTICAL) {
      this.orientation = orientation;
    } else {
      this.orientation = VERTICAL;
    }

    // Tests the argument rather than the stored field; the two agree, since only HORIZONTAL is
    // stored as HORIZONTAL.
    if (orientation == HORIZONTAL) {
      alignment = TOP;
      axisRenderer = null;
    } else {
      alignment = RIGHT;
      axisRenderer = new VerticalAxisRenderer(axisModel, this, propertiesModel);
    }

    axisModel.addAxisListener(new AxisListener() {
      public void rangeChanged(AxisEvent e) {
        repaint();
      }

      public void fullRangeChanged(AxisEvent e) {
        fullRangeMin = axisModel.getFullRangeMin();
        fullRangeMax = axisModel.getFullRangeMax();
        repaint();
      }
    });
    // Reads the font once here so labelFont is set before the first paint; with no properties
    // model it stays null.
    updateProperties(propertiesModel);
    if (propertiesModel != null) {
      propertiesModel.addPropertiesListener(new PropertiesListener() {
        public void propertiesChanged(PropertiesEvent e) {
          updateProperties(propertiesModel);
          repaint();
        }
      });
    }
  }

  /**
   * Computes the minimum size from the label width (vertical) or the font height (horizontal)
   * plus space for the tick marks, and the screen extent of the coordinate system.
   *
   * @return the minimum size of this axis view
   */
  public Dimension getMinimumSize() {
    CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();
    int width, height;
    int space_for_ticks_and_stuff = 20;
    if (this.orientation == VERTICAL) {
      if (drawTickLabels) {
        String template = "00000000000000000000";
        // The template has 20 characters and setMaxLabelWidth caps the width at 20; the default of
        // 6 measures a string of six zeros.
        String widestLabel = template.substring(0, maxLabelWidth);
        // Falls back to the component font when no label font was loaded.
        FontMetrics fontMetrics = getFontMetrics(labelFont != null ? labelFont : getFont());
        width = space_for_ticks_and_stuff + fontMetrics.stringWidth(widestLabel);
      } else {
        width = space_for_ticks_and_stuff;
      }
      // Requires the axis model to have a coordinate system, which supplies the screen extent
      // along the axis.
      height = coordinateSystem.getScreenHeight();
    } else {
      width = coordinateSystem.getScreenWidth();
      // The horizontal case measures the component font, not labelFont.
      FontMetrics fontMetrics = getFontMetrics(getFont());
      height = space_for_ticks_and_stuff + fontMetrics.getHeight();
    }
    Dimension d = new Dimension(width, height);
    return d;
  }

  public void paint(Graphics g) {
    if (axisRenderer == null) return;
    axisRenderer.drawAxis(g, alignment, drawRangeTrapezoid, fullRangeMin, fullRangeMax, marginLow, marginHigh);
    // With labels on, marks are drawn together with the labels; otherwise only the marks are
    // drawn.
    if (drawTickLabels) {
      axisRenderer.drawTickLabelsAndMarks(g, alignment);
    } else {
      axisRenderer.drawTickMarks(g, alignment);
    }
  }

  public void setDrawTickLabels(boolean drawTickLabels) {
    if (drawTickLabels != this.drawTickLabels) {
      this.drawTickLabels = drawTickLabels;
      repaint();
    }
  }

  public void setDrawRangeTrapezoid(boolean drawRangeTrapezoid) {
    if (drawRangeTrapezoid != this.drawRangeTrapezoid) {
      this.drawRangeTrapezoid = drawRangeTrapezoid;
      repaint();
    }
  }


  /**
   * Always repaints; the full-range bounds set here are replaced whenever the axis model reports a
   * full-range change.
   */
  public void setRangeTrapezoidParameters(double fullRangeMin, double fullRangeMax, int marginLow, int marginHigh) {
    this.fullRangeMin = fullRangeMin;
    this.fullRangeMax = fullRangeMax;
    this.marginLow = marginLow;
    this.marginHigh = marginHigh;
    repaint();
  }

  private void initRangeTrapezoid() {
    drawRangeTrapezoid = false;
  }

  public void setAlignment(int alignment) {
    if (alignment == this.alignment) return;
    // Alignments that do not suit the orientation are silently ignored, e.g. LEFT on a horizontal
    // view leaves the alignment unchanged.
    if ((orientation == HORIZONTAL && (alignment == TOP || alignment == BOTTOM)) ||
            (orientation == VERTICAL && (alignment == RIGHT || alignment == LEFT))) {
      this.alignment = alignment;
      repaint();
    }
  }

  public double getLargestLabelValue() {
    return Double.NaN;
  }

  public void setLargestLabelValue(double v) {
    // no need to store this value
  }

  public void setWidestLabel(String largestLabel) {
    // no need to store widest label
  }

  public void setMaxLabelWidth(int maxLabelWidth) {
    this.maxLabelWidth = maxLabelWidth;
    // Clamped to 20, the length of the template used in getMinimumSize.
    if (this.maxLabelWidth > 20) this.maxLabelWidth = 20;
    repaint();
  }

  public int getMaxLabelWidth() {
    return maxLabelWidth;
  }

  public int getOrientation() {
    return orientation;
  }

  private void updateProperties(PropertiesModel propertiesModel) {
    if (propertiesModel != null) {
      // Looks up the font under this object's runtime class and the key labelFont.
      labelFont = ((FontModel) propertiesModel.getValue(getClass(), "labelFont")).getFont();
    }
  }

  private boolean drawTickLabels = true;
  private boolean drawRangeTrapezoid = false;
  private int alignment;
  private Font labelFont;
  private int maxLabelWidth = 6;
  private double fullRangeMin, fullRangeMax;
  private int marginLow, marginHigh;
}
