/*
 * Paints a horizontal numeric axis strip driven by a one-dimensional screen transform: a 5-pixel
 * tick mark along the top edge and a centred label near the bottom for each tick. A NumberAxis,
 * created on first use, receives the transform's world range before every tick request. The
 * transform's worldToScreen then places each tick value at a pixel column. drawGrid reuses the
 * same steps to draw full-height grid lines on a caller's graphics. A listener on the transform
 * repaints, invalidates layout and, if a panel has been set, has that panel revalidate its axes
 * whenever the transform changes.
 */
package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.transform.OneDScreenTransform;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.text.NumberFormat;
import java.util.List;

public class XNumberOneDScreenTransformAxisGuide extends AbstractSwingGuide {

  private final Color labelColor = Color.black;
  private final Color gridLinesColor = new Color(199, 199, 196);
  private final Color frameColor = new Color(215, 215, 211);

  private final ScreenTransformListener coordinateAxisListener = new ScreenTransformListener() {
    public void transformChanged(ScreenTransformEvent event) {
      repaint();
      invalidate();
      if (panel != null) {
        panel.valideAxis();
      }
    }
  };
  private OneDScreenTransform coordinateAxis;
  private NumberAxis axis;
  private NumberFormat format;
  private AxisPlotPanel panel;

  public XNumberOneDScreenTransformAxisGuide(OneDScreenTransform coordinateAxis) {
    this();

    setCoordinateAxis(coordinateAxis);
  }

  /**
   * The transform can be swapped after construction: the listener is moved from the old transform
   * to the new one, and null leaves the guide with nothing to draw.
   */
  public void setCoordinateAxis(OneDScreenTransform coordinateAxis) {
    if (this.coordinateAxis != null) {
      this.coordinateAxis.removeScreenTransformListener(coordinateAxisListener);
    }
    this.coordinateAxis = coordinateAxis;
    if (this.coordinateAxis != null) {
      this.coordinateAxis.addScreenTransformListener(coordinateAxisListener);
    }
    invalidate();
    if (getParent() != null) {
      getParent().validate();
    }
  }

  private XNumberOneDScreenTransformAxisGuide() {
  }

  public void setPanel(AxisPlotPanel panel) {
    this.panel = panel;
  }

  /**
   * Reserved bottom-edge height as measured by the NumberAxis, plus 4 pixels of padding; 0 when no
   * graphics is given.
   */
  public double computeSpace(Graphics2D g2, java.awt.Rectangle dataArea) {
    if (g2 != null) {
      AxisSpace space = new AxisSpace();
      getAxis().reserveSpace(g2, dataArea, RectangleEdge.Bottom, space);

      return space.getBottom() + 4;
    } else return 0.0d;
  }

  public void setFormat(Format format) {
    if (format instanceof NumberFormat) {
      this.format = (NumberFormat) format;

      if (axis != null) {
        axis.setNumberFormatOverride(this.format);
      }

      repaint();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Ticks and labels the axis as dates, its values being epoch milliseconds, or as numbers.
   */
  public void setDates(boolean dates) {
    // getAxis builds the axis if needed, so dates can be chosen before the first paint; the
    // repaint recomputes ticks in the new mode.
    getAxis().setDates(dates);
    repaint();
  }

  public void drawGrid(Graphics2D g2, Dimension d) {
    if (coordinateAxis != null) {
      // A reversed range has its ends swapped, as in paintComponent.
      double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
      double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
      if (min <= max) {
        Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

        getAxis().setRange(min, max);

        List ticks = getAxis().refreshTicks(g2, dataArea, RectangleEdge.Bottom);

        for (Object tick : ticks) {
          NumberTick t = (NumberTick) tick;

          int x = coordinateAxis.worldToScreen(t.getValue());
          g2.drawLine(x, 0, x, d.height);
        }
      }
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    Dimension d = getSize();
    if (coordinateAxis != null) {
      double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
      double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
      // Once min and max have been ordered, only a NaN bound fails this test, so an empty range
      // still asks the axis for ticks.
      if (min <= max) {
        Graphics2D g2 = (Graphics2D) g;
        Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

        getAxis().setRange(min, max);

        List ticks = getAxis().refreshTicks(g2, dataArea, RectangleEdge.Bottom);

        for (Object tick : ticks) {
          NumberTick t = (NumberTick) tick;

          int x = coordinateAxis.worldToScreen(t.getValue());
          g2.setColor(gridLinesColor);
          g2.drawLine(x, 0, x, 5);
          g2.setColor(labelColor);
          String text = t.getText();
          // The width is halved with a shift below: a 30-pixel label at x = 100 is drawn from x =
          // 85.
          int width = g2.getFontMetrics().stringWidth(text);

          // label centred below its tick mark
          g2.drawString(text, x - (width >> 1), d.height - 2);
        }
      }
    }

    boolean drawFrame = false;
  }

  private NumberAxis getAxis() {
    if (axis == null) {
      // The font is applied only when the axis is first built, so the component keeps its default
      // font until a paint, computeSpace or setDates call needs the axis.
      axis = new NumberAxis();
      // The labels are drawn in the font they were measured in.
      setFont(new Font("Tahoma", Font.PLAIN, 10));
      axis.setTickLabelFont(getFont());
      if (format != null) {
        axis.setNumberFormatOverride(format);
      }
    }
    return axis;
  }
}
