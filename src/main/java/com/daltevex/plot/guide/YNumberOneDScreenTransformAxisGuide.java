/*
 * Draws a vertical numeric axis beside a plot, on its left or right side, from the world range of
 * a OneDScreenTransform. Each paint orders the transform's two world ends and hands them to a
 * NumberAxis, built on first use, which computes the ticks and labels. Every tick value is mapped
 * back to a screen y with worldToScreen. A listener on the transform repaints and invalidates the
 * guide after every range change and, when a panel has been set, calls the panel's valideAxis.
 * computeSpace reports the width the labels need, and drawGrid draws full-width horizontal lines
 * at the same tick values.
 */
package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.transform.OneDScreenTransform;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;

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
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of a left or right axis in an axis plot panel. This class
 * uses a {@link NumberAxis} to display the ticks and labels.
 */
public class YNumberOneDScreenTransformAxisGuide extends AbstractSwingGuide {

    private final Color labelColor = Color.black;
    private final Color frameColor = new Color(215, 215,211);
    /**
     * Side fixed at construction; it chooses which edge the tick marks touch and how the labels
     * are aligned.
     */
    private final Type type;

    public static enum Type { Left, Right };

    /**
     * Registered only on the current transform; setCoordinateAxis moves it, so a replaced
     * transform no longer repaints this guide.
     */
    private final ScreenTransformListener coordinateAxisListener = new ScreenTransformListener() {
        public void transformChanged(ScreenTransformEvent e) {
            repaint();
            invalidate();
            if (panel != null) {
                panel.valideAxis();
            }
        }
    };

    private OneDScreenTransform coordinateAxis;
    /**
     * Built on first use by getAxis; setFormat can reach it directly only once it exists.
     */
    private NumberAxis axis;
    private NumberFormat format;
    /**
     * Color of the short tick marks in paintComponent; drawGrid leaves the caller's current color
     * in place.
     */
    private Color gridLinesColor = new Color(199, 199, 196);
    private boolean drawFrame = false;
    private AxisPlotPanel panel;

    /**
     * Delegates to the one-argument constructor and then to setCoordinateAxis, so the listener is
     * attached.
     */
    public YNumberOneDScreenTransformAxisGuide(Type type, OneDScreenTransform coordinateAxis) {
        this(type);
        setCoordinateAxis(coordinateAxis);
    }

    /**
     * Sets the coordinate axis model.
     */
    public void setCoordinateAxis(OneDScreenTransform coordinateAxis) {
        // Detach from the old transform first; null is accepted and leaves the guide with no ticks
        // or labels.
        if (this.coordinateAxis != null) {
            this.coordinateAxis.removeScreenTransformListener(coordinateAxisListener);
        }
        this.coordinateAxis = coordinateAxis;
        if (this.coordinateAxis != null) {
            this.coordinateAxis.addScreenTransformListener(coordinateAxisListener);
        }
        repaint();
    }

    /**
     * Creates a new guide of the given type.
     *
     * @param type        side of the guide.
     */
    public YNumberOneDScreenTransformAxisGuide(Type type) {
        this.type = type;
    }

    /**
     * Returns the coordinate axis model.
     */
    public OneDScreenTransform getCoordinateAxisModel() {
        return coordinateAxis;
    }

    public void setPanel(AxisPlotPanel panel) {
        this.panel = panel;
    }

    public double computeSpace(Graphics2D g2, Rectangle dataArea) {
        // With no graphics to measure fonts, 0 is returned.
        if (g2 != null) {
            final AxisSpace space = new AxisSpace();
            // The labels are those of the present range, not of the last one painted.
            if (coordinateAxis != null) {
                getAxis().setRange(Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax()), Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax()));
            }
            // Space is reserved as for a left edge, and the left width is returned, for both
            // types.
            getAxis().reserveSpace(g2, dataArea, RectangleEdge.Left, space);
            return space.getLeft();
        }
        return 0;
    }

    @Override
    public void setFormat(Format format) {
        // A format set before the axis exists stays in the field and is applied by getAxis when it
        // builds the axis; any Format that is not a NumberFormat is refused.
        if (format instanceof NumberFormat) {
            this.format = (NumberFormat) format;
            if (axis != null) {
                axis.setNumberFormatOverride(this.format);
            }
            repaint();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void drawGrid(Graphics2D g2, Dimension d) {
        if (coordinateAxis != null) {
            double min = coordinateAxis.getWorldMin();
            double max = coordinateAxis.getWorldMax();
            // A reversed range has its ends swapped, as in paintComponent.
            if (min > max) {
                double tmp = min;
                min = max;
                max = tmp;
            }

            // The grid spans the size handed in, and lines take whatever color g2 already holds.
            Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

            getAxis().setRange(min, max);
            List ticks = getAxis().refreshTicks(g2, dataArea, RectangleEdge.Bottom);

            Iterator iterator = ticks.iterator();
            while (iterator.hasNext()) {
                NumberTick t = (NumberTick) iterator.next();
                final int y = coordinateAxis.worldToScreen(t.getValue());
                g2.drawLine(0, y, d.width, y);
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        final Dimension d = getSize();
        if (coordinateAxis != null) {
            double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            // Equal ends, or a NaN end, give no ticks or labels; the frame below is still drawn.
            if (min < max) {
                Graphics2D g2 = (Graphics2D) g;

                Rectangle2D dataArea = new Rectangle2D.Float(0, 0, getWidth(), getHeight());

                getAxis().setRange(min, max);
                List ticks = getAxis().refreshTicks(g2, dataArea, RectangleEdge.Left);

                Iterator iterator = ticks.iterator();
                while (iterator.hasNext()) {
                    NumberTick t = (NumberTick) iterator.next();
                    final int y = coordinateAxis.worldToScreen(t.getValue());

                    g2.setColor(gridLinesColor);
                    // Right: tick mark from x 0 to 5 against the component's left edge, label
                    // starting at x 7. Left: tick from width minus 5 to the right edge, label
                    // right-aligned to end 7 pixels before it.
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
                    // Adding half the ascent to y lowers the baseline so the text sits centered on
                    // the tick; an ascent of 10 puts the baseline at y + 5.
                    switch (type) {
                        case Right:
                            g2.drawString(text, 7, y + (fontMetrics.getAscent() >> 1));
                            break;
                        case Left:
                            g2.drawString(text, d.width - width - 7, y + (fontMetrics.getAscent() >> 1));
                            break;
                    }
                }
            }
        }

        if (drawFrame) {
            g.setColor(frameColor);
            // Width and height minus 1 keep the right and bottom sides of the outline inside the
            // component.
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        }
    }

    private NumberAxis getAxis() {
        if (axis == null) {
            axis = new NumberAxis();
            // The labels are drawn in the font they were measured in.
            setFont(new Font("Tahoma", Font.PLAIN, 10));
            axis.setTickLabelFont(getFont());
            // Applies a format that setFormat stored before the axis existed.
            if (format != null) {
                axis.setNumberFormatOverride(format);
            }
        }

        return axis;
    }

    public void setGridLinesColor(Color gridLinesColor) {
        this.gridLinesColor = gridLinesColor;
        repaint();
    }

    /**
     * Determines if a frame around the axis should be drawn.
     */
    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
        repaint();
    }
}
