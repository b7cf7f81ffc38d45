/*
 * Paints a vertical numeric axis strip for a coordinate axis model, with the side of its tick
 * marks and labels fixed by a Left or Right type. On each paint a NumberAxis built on first use is
 * set to the model's world range and its ticks are fetched. worldToScreen turns each tick value
 * into a pixel row for a 5-pixel mark and a vertically centred label. drawGrid repeats the tick
 * step to draw full-width horizontal grid lines on a caller's graphics. A listener on the model
 * repaints, invalidates layout and, if a panel is set, revalidates the panel's axes; an optional
 * frame outlines the strip.
 */
package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.text.NumberFormat;
import java.util.List;

public class YNumberCoordinateAxisGuide extends Guide {

  private final Color labelColor = Color.black;
  private Color gridLinesColor = new Color(199, 199, 196);
  private final Color frameColor = new Color(215, 215, 211);

  public enum Type {
    Left, Right
  }

  /**
   * Fixed at construction; the switches in paintComponent throw a NullPointerException if it is
   * null.
   */
  private final Type type;

  private final CoordinateAxisListener coordinateAxisListener = new CoordinateAxisListener() {
    public void rangeChanged(CoordinateAxisEvent e) {
      repaint();
      invalidate();
      if (panel != null) {
        panel.valideAxis();
      }
    }
  };
  private CoordinateAxisModel coordinateAxis;
  private NumberAxis axis;
  private NumberFormat format;
  private boolean drawFrame = false;
  private AxisPlotPanel panel;

  public YNumberCoordinateAxisGuide(Type type, CoordinateAxisModel coordinateAxis) {
    this(type);

    setCoordinateAxis(coordinateAxis);
  }

  /**
   * Moves the listener from the old model to the new one and repaints; a null model leaves no
   * listener registered, and only the frame, if enabled, is drawn.
   */
  public void setCoordinateAxis(CoordinateAxisModel coordinateAxis) {
    if (this.coordinateAxis != null) {
      this.coordinateAxis.removeCoordinateListener(coordinateAxisListener);
    }
    this.coordinateAxis = coordinateAxis;
    if (this.coordinateAxis != null) {
      this.coordinateAxis.addCoordinateListener(coordinateAxisListener);
    }
    repaint();
  }

  public YNumberCoordinateAxisGuide(Type type) {
    this.type = type;
  }

  public CoordinateAxisModel getCoordinateAxisModel() {
    return coordinateAxis;
  }

  public void setPanel(AxisPlotPanel panel) {
    this.panel = panel;
  }

  /**
   * Returns the width the NumberAxis reserves on the left edge, with no padding added; 0 when no
   * graphics is given.
   */
  public double computeSpace(Graphics2D g2, Rectangle dataArea) {
    if (g2 != null) {
      AxisSpace space = new AxisSpace();
      getAxis().reserveSpace(g2, dataArea, RectangleEdge.Left, space);

      return space.getLeft();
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

          int y = coordinateAxis.worldToScreen(t.getValue());
          g2.drawLine(0, y, d.width, y);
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
      // Strictly less than, unlike drawGrid: equal bounds paint no ticks or labels here.
      if (min < max) {
        Graphics2D g2 = (Graphics2D) g;
        Rectangle2D dataArea = new Rectangle2D.Float(0, 0, getWidth(), getHeight());

        getAxis().setRange(min, max);

        List ticks = getAxis().refreshTicks(g2, dataArea, RectangleEdge.Left);

        for (Object tick : ticks) {
          NumberTick t = (NumberTick) tick;

          int y = coordinateAxis.worldToScreen(t.getValue());
          // tick mark on the side facing the plot
          g2.setColor(gridLinesColor);
          // A Right axis gets its marks at x 0 to 5, a Left axis on the 5 pixels against its right
          // edge.
          switch (type) {
            case Right:
              g2.drawLine(0, y, 5, y);
              break;
            case Left:
              g2.drawLine(d.width - 5, y, d.width, y);
              break;
          }

          g2.setColor(labelColor);
          String text = t.getText();
          FontMetrics fontMetrics = g2.getFontMetrics();
          int width = fontMetrics.stringWidth(text);

          switch (type) {
            case Right:
              // Half the ascent is added to y so the text sits roughly centred on the tick: y = 50
              // with ascent 10 gives baseline 55. Right labels start at x = 7, 2 pixels past the
              // mark.
              g2.drawString(text, 7, y + (fontMetrics.getAscent() >> 1));
              break;
            case Left:
              // Left labels end 7 pixels before the right edge: in a 60-pixel strip a 20-pixel
              // label starts at x = 33.
              g2.drawString(text, d.width - width - 7, y + (fontMetrics.getAscent() >> 1));
              break;
          }
        }
      }
    }

    // Width and height less one keep drawRect's right and bottom edges inside the component.
    if (drawFrame) {
      g.setColor(frameColor);
      g.drawRect(0, 0, d.width - 1, d.height - 1);
    }
  }

  private NumberAxis getAxis() {
    if (axis == null) {
      axis = new NumberAxis();
      axis.setTickLabelFont(new Font("Tahoma", Font.PLAIN, 10));
      if (format != null) {
        axis.setNumberFormatOverride(format);
      }
    }
    return axis;
  }

  /**
   * Colours only the tick marks painted by this strip; drawGrid draws in the caller's current
   * colour.
   */
  public void setGridLinesColor(Color gridLinesColor) {
    this.gridLinesColor = gridLinesColor;
    repaint();
  }

  public void setDrawFrame(boolean drawFrame) {
    this.drawFrame = drawFrame;
    repaint();
  }
}
