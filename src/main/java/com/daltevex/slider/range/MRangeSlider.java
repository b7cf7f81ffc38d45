/*
 * Draws a horizontal range slider as two icons, one for the current minimum and one for the
 * current maximum, and lets the user drag them with the mouse. Both the model and the screen meet
 * through a CoordinateAxisModel: the model's bounds set its world range, and each paint sets its
 * screen width. Mouse presses pick a cursor by hit-testing the same rectangles that painting uses.
 * Drags move that cursor's value through the model with setValues. Model events then reset the
 * axis and repaint.
 */
package com.daltevex.slider.range;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.util.swing.mouse.MMouseAdapter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

public class MRangeSlider extends JComponent {

    /**
     * Only takes effect together with a non-null rangeColor; both are needed before the band
     * between the cursors is filled.
     */
    private boolean paintRange = false;

    private java.awt.Color rangeColor = null;

    private final RangeSliderModel model;

    /**
     * Maps world values to pixel x and back; screen-to-world conversions use the width set by the
     * most recent paint.
     */
    private CoordinateAxisModel coordinateAxis;

    private Icon minCursorIcon;

    private Icon maxCursorIcon;

    /**
     * Vertical placement of the icons: 0 puts them at the top, 1 at the bottom, and 0.5 centres
     * them.
     */
    private double alignment;

    private enum Cursor {
        Min, Max, Range
    }

    public MRangeSlider(final RangeSliderModel model, final Icon minCursorIcon, final Icon maxCursorIcon, double alignment) {
        this.model = model;

        this.minCursorIcon = minCursorIcon;
        this.maxCursorIcon = maxCursorIcon;
        this.alignment = alignment;

        // Both callbacks do the same work: they refresh the axis bounds from the model, so that a
        // changed minimum or maximum is mapped correctly, then repaint.
        model.addSliderListener(new RangeSliderListener() {
            @Override
            public void sliderScaleChanged(RangeSliderEvent e) {
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }
            @Override
            public void sliderChanged(RangeSliderEvent e) {
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }
        });

        // Built after the listener is registered; the listener only reads this field when an event
        // fires.
        coordinateAxis = new OptimizedCoordinateAxisModel(model.getMinimum(), model.getMaximum());
        
        // One object serves as both mouse and motion listener, so the press and the later drags
        // share the selected cursor and the last event.
        final MMouseAdapter mouseListener = new MMouseAdapter() {
            private MouseEvent last;

            private Cursor cursorSelected;

            @Override
            public void mousePressed(MouseEvent e) {
                last = e;
                // The maximum cursor is tested first, so where the two icons overlap a press grabs
                // the maximum.
                if (getMaxCursorBounds().contains(e.getPoint())) {
                    cursorSelected = Cursor.Max;
                } else if (getMinCursorBounds().contains(e.getPoint())) {
                    cursorSelected = Cursor.Min;
                } else {
                    final double x = coordinateAxis.screenToWorld(e.getX());
                    cursorSelected = Cursor.Max;
                    model.setValues(this, x, x);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if(cursorSelected != null) {
                    // Pixel offset from the previous event, not from the press; this lets each
                    // drag step move the value incrementally.
                    final int diff = e.getX() - last.getX();

                    switch (cursorSelected) {
                        case Min: {
                            // The current value goes to screen space, gets shifted by the offset,
                            // and comes back to world space. For example, a minimum drawn at x 50
                            // with diff 5 is moved to the world value at x 55.
                            final int currentX = coordinateAxis.worldToScreen(model.getCurrentMinimum());
                            final int newX = currentX + diff;
                            final double x = coordinateAxis.screenToWorld(newX);
                            // A move that would pass the maximum is dropped, so the minimum never
                            // exceeds the maximum. The value stays where it was.
                            if(x <= model.getCurrentMaximum()) {
                                model.setValues(this, x, model.getCurrentMaximum());
                            }
                            break;
                        }
                        case Max: {
                            final int currentX = coordinateAxis.worldToScreen(model.getCurrentMaximum());
                            final int newX = currentX + diff;
                            final double x = coordinateAxis.screenToWorld(newX);
                            // The same guard in the other direction keeps the maximum at or above
                            // the minimum.
                            if(x >= model.getCurrentMinimum()) {
                                model.setValues(this, model.getCurrentMinimum(), x);
                            }
                            break;
                        }
                        case Range: {
                            final int minX = coordinateAxis.worldToScreen(model.getCurrentMinimum());
                            final int newMinX = minX + diff;
                            final double x1 = coordinateAxis.screenToWorld(newMinX);

                            final int maxX = coordinateAxis.worldToScreen(model.getCurrentMaximum());
                            final int newMaxX = maxX + diff;
                            final double x2 = coordinateAxis.screenToWorld(newMaxX);

                            if(x1 >= model.getMinimum() && x2 <= model.getMaximum()) {
                                model.setValues(this, x1, x2);
                            }
                            break;
                        }
                    }
                    // Updated even when a move was rejected, so the next offset is measured from
                    // this event.
                    last = e;
                }
            }
        };
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        final Graphics2D g2 = (Graphics2D)g;

        // Must run before any world-to-screen mapping in this paint; the mouse handlers also rely
        // on this width.
        coordinateAxis.setScreenSize(getSize().width);

        // The band is filled before the icons so that the icons draw over its ends.
        if(paintRange && rangeColor != null) {
            setForeground(rangeColor);
            g2.fill(getRangeCursorBounds());
        }

        final int x1 = coordinateAxis.worldToScreen(model.getCurrentMinimum());
        final int x2 = coordinateAxis.worldToScreen(model.getCurrentMaximum());

        // Places the icon within the free height. For example, height 30, icon height 10 and
        // alignment 0.5 give y = 10.
        final int y1 = (int) (alignment * (getSize().height - minCursorIcon.getIconHeight()));
        final int y2 = (int) (alignment * (getSize().height - maxCursorIcon.getIconHeight()));
        
        // Icons are centred horizontally on their value's pixel position.
        minCursorIcon.paintIcon(this, g, x1 - minCursorIcon.getIconWidth() / 2, y1);
        maxCursorIcon.paintIcon(this, g, x2 - maxCursorIcon.getIconWidth() / 2, y2);
    }

    /**
     * Uses the same formulas as paintComponent, so a press hits exactly where the icon is drawn.
     */
    private Rectangle getMinCursorBounds() {
        final int x = coordinateAxis.worldToScreen(model.getCurrentMinimum()) - minCursorIcon.getIconWidth() / 2;
        final int y = (int) (alignment * (getSize().height - minCursorIcon.getIconHeight()));

        return new Rectangle(x, y, minCursorIcon.getIconWidth(), minCursorIcon.getIconHeight());
    }

    private Rectangle getMaxCursorBounds() {
        final int x = coordinateAxis.worldToScreen(model.getCurrentMaximum()) - maxCursorIcon.getIconWidth() / 2;
        final int y = (int) (alignment * (getSize().height - maxCursorIcon.getIconHeight()));

        return new Rectangle(x, y, maxCursorIcon.getIconWidth(), maxCursorIcon.getIconHeight());
    }

    private Rectangle getRangeCursorBounds() {
        final Rectangle min = getMinCursorBounds();
        final Rectangle max = getMaxCursorBounds();

        // Runs from the centre of the minimum icon. When both icons are 10 wide with centres at 50
        // and 120, min.x is 45 and max.x is 115. That gives x = 45 + 10 - 5 = 50 and width = (115
        // - 55) + 10 = 70, so the band spans 50 to 120. Its top and height come from the minimum
        // icon.
        return new Rectangle(min.x + min.width - minCursorIcon.getIconWidth() / 2, min.y, (max.x - (min.x + min.width)) + maxCursorIcon.getIconWidth(), min.height);
    }

    public void setRangeColor(Color color) {
        rangeColor = color;
        repaint();
    }

    public void setPaintRange(boolean b) {
        paintRange = b;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // Only large enough for a single icon in each dimension; the track length comes from
        // whatever width the layout gives.
        return new Dimension(Math.max(minCursorIcon.getIconWidth(), maxCursorIcon.getIconWidth()), Math.max(minCursorIcon.getIconHeight(), maxCursorIcon.getIconHeight()));
    }
}
