/*
 * Builds rectangles, lines and circles from two primitives that take a ColorModel: drawPoint,
 * which this class does not define, and drawHorizontalLine. A subclass can replace spans,
 * rectangles or lines with faster versions. Each overload that takes an int colour index looks the
 * index up through getColormapModel and passes the result to its ColorModel form. The circle
 * routines walk one octant with an integer decision variable and mirror each step: outlines point
 * by point, fills span by span. The clipped forms keep only what lies inside the inclusive
 * rectangle x1..x2, y1..y2.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;

/**
 * Implementation of GraphicModel that is based on the primitive point plotting method <code>drawPoint</code>.
 */
public abstract class AbstractDirectGraphicModel extends AbstractGraphicModel implements DirectGraphicModel {

    public void drawPoint(int x, int y, int color) {
        drawPoint(x, y, getColormapModel().getColorModel(color));
    }

    public void clearImage(int color) {
        clearImage(getColormapModel().getColorModel(color));
    }

    public void drawRect(int x1, int y1, int x2, int y2, int color) {
        drawRect(x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // Rows y1 and y2 are drawn in full, and the rows between them get only their two end
        // points, so (0, 0, 2, 2) plots 8 points; if y1 > y2, nothing is drawn.
        for (int y = y1; y <= y2; y++) {
            if (y == y1 || y == y2) {
                for (int x = x1; x <= x2; x++) {
                    drawPoint(x, y, colorModel);
                }
            } else {
                drawPoint(x1, y, colorModel);
                drawPoint(x2, y, colorModel);
            }
        }
    }

    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // Covers rows y1 through y2 inclusive, and each row goes through drawHorizontalLine, so an
        // override of that method changes fills as well.
        for (int y = y1; y <= y2; y++) {
            drawHorizontalLine(x1, x2, y, colorModel);
        }
    }

    public void drawHorizontalLine(int x1, int x2, int y, int color) {
        drawHorizontalLine(x1, x2, y, getColormapModel().getColorModel(color));
    }

    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        // Both ends are included, and x1 > x2 draws nothing.
        for (int x = x1; x <= x2; x++) {
            drawPoint(x, y, colorModel);
        }
    }

    public void drawVerticalLine(int x, int y1, int y2, int color) {
        drawVerticalLine(x, y1, y2, getColormapModel().getColorModel(color));
    }

    public void drawVerticalLine(int x, int y1, int y2, ColorModel colorModel) {
        for (int y = y1; y <= y2; y++) {
            drawPoint(x, y, colorModel);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        drawLine(x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    // Bresenham line algorithm
    public void drawLine(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // longX and longY become the absolute deltas, and incX and incY the step directions. The
        // longer axis drives the loop, and ties go to y. The loop plots one point per unit of that
        // delta, starting at (x1, y1), so the end point itself is never plotted and a zero-length
        // line plots nothing.
        int x = x1, y = y1;
        int longX = x2 - x1;
        int longY = y2 - y1;
        int incX, incY;
        if (longX >= 0) {
            incX = 1;
        } else {
            incX = -1;
            longX = -longX;
        }

        if (longY >= 0) {
            incY = 1;
        } else {
            incY = -1;
            longY = -longY;
        }

        if (longY < longX) {
            int const1 = 2 * (longY - longX);
            int const2 = 2 * longY;
            // criteria starts at twice the minor delta minus the major one. It gains const2 after
            // a straight step and const1 after a step on the minor axis. For (0, 0) to (4, 2), it
            // reads 0, 4, 0, 4 at the checks and the points are (0, 0), (1, 0), (2, 1), (3, 1).
            int criteria = const2 - longX;
            for (int i = 1; i <= longX; i++) {
                drawPoint(x, y, colorModel);
                if (criteria > 0) {
                    y += incY;
                    criteria += const1;
                } else {
                    criteria += const2;
                }
                x += incX;
            }
        } else {
            int const1 = 2 * (longX - longY);
            int const2 = 2 * longX;
            int criteria = const2 - longY;
            for (int i = 1; i <= longY; i++) {
                drawPoint(x, y, colorModel);
                if (criteria > 0) {
                    x += incX;
                    criteria += const1;
                } else {
                    criteria += const2;
                }
                y += incY;
            }
        }
    }

    public void drawCircle(int cx, int cy, int r, int color) {
        drawCircle(cx, cy, r, getColormapModel().getColorModel(color));
    }

    public void drawCircle(int cx, int cy, int r, ColorModel colorModel) {
        // Midpoint circle over the octant from (0, r) to the diagonal. deltaC1 holds 4x + 6 and
        // deltaC2 holds 4(1 - y), so a step that lowers y adds 4(x - y) + 10 in total. Because
        // deltaC1 was just added, criteria >= deltaC1 tests whether the value before the step was
        // non-negative.
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        // For r = 3, the octant points are (0, 3), (1, 3) and (2, 2), and each is mirrored into up
        // to eight positions around the centre.
        for (int x = 0; x <= y; x++) {
            drawSymPoints(cx, cy, x, y, colorModel);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    public void drawClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color) {
        drawClippedCircle(cx, cy, r, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    public void drawClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // Follows the same decision sequence as drawCircle, so the shape does not depend on the
        // rectangle; only the plotting of single points is clipped.
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        for (int x = 0; x <= y; x++) {
            drawClippedSymPoints(cx, cy, x, y, x1, y1, x2, y2, colorModel);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    public void fillCircle(int cx, int cy, int r, int color) {
        fillCircle(cx, cy, r, getColormapModel().getColorModel(color));
    }

    public void fillCircle(int cx, int cy, int r, ColorModel colorModel) {
        // A radius of 0 fills the single point (cx, cy), while drawCircle plots nothing for it.
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        // draw the center line only once!
        int oldX = Integer.MAX_VALUE, oldY = Integer.MAX_VALUE;
        // For r = 3, the rows drawn are cy with half-width 3, cy ± 1 with 3, cy ± 2 with 2 and cy
        // ± 3 with 1, each row once.
        for (int x = 0; x <= y; x++) {
            // Rows cy + x and cy - x take their span from the mirrored octants. When x is 0, the
            // centre row is drawn by the first call only.
            drawHorizontalLine(cx - y, cx + y, cy + x, colorModel);
            if (x != 0) {
                drawHorizontalLine(cx - y, cx + y, cy - x, colorModel);
            }
            criteria += deltaC1;
            oldX = x;
            oldY = y;
            if (criteria >= deltaC1) {
                // Rows cy + y and cy - y are drawn at their widest x, just before y moves on.
                if (y != x) {
                    drawHorizontalLine(cx - x, cx + x, cy + y, colorModel);
                    drawHorizontalLine(cx - x, cx + x, cy - y, colorModel);
                }
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color) {
        fillClippedCircle(cx, cy, r, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        for (int x = 0; x <= y; x++) {
            // Only the parts of each span inside the clip rectangle are drawn.
            drawClippedHorizontalLine(cx - y, cx + y, cy + x, x1, y1, x2, y2, colorModel);
            if (x != 0) {
                drawClippedHorizontalLine(cx - y, cx + y, cy - x, x1, y1, x2, y2, colorModel);
            }
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                if (y != x) {
                    drawClippedHorizontalLine(cx - x, cx + x, cy + y, x1, y1, x2, y2, colorModel);
                    drawClippedHorizontalLine(cx - x, cx + x, cy - y, x1, y1, x2, y2, colorModel);
                }
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    private void drawClippedHorizontalLine(int xa, int xb, int y, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // A span wholly outside the clip is skipped: the Java2D models would draw it reversed.
        final int from = Math.max(xa, x1);
        final int to = Math.min(xb, x2);
        // For a span from 2 to 8 with clip x from 5 to 10, from is 5 and to is 8; rows outside
        // y1..y2 are dropped whole.
        if (y >= y1 && y <= y2 && from <= to) {
            drawHorizontalLine(from, to, y, colorModel);
        }
    }

    private void drawSymPoints(int ax, int ay, int x, int y, int color) {
        drawSymPoints(ax, ay, x, y, getColormapModel().getColorModel(color));
    }

    private void drawSymPoints(int ax, int ay, int x, int y, ColorModel colorModel) {
        // When x equals y, the two groups name the same four points, and when x is 0, they name
        // the same four axis points, so one group is skipped and each point is plotted once. With
        // r = 0 both hold and nothing is drawn.
        if (x != y) {
            drawPoint(ax + x, ay + y, colorModel);
            drawPoint(ax + y, ay - x, colorModel);
            drawPoint(ax - x, ay - y, colorModel);
            drawPoint(ax - y, ay + x, colorModel);
        }
        if (x != 0) {
            drawPoint(ax + x, ay - y, colorModel);
            drawPoint(ax - y, ay - x, colorModel);
            drawPoint(ax - x, ay + y, colorModel);
            drawPoint(ax + y, ay + x, colorModel);
        }
    }

    private void drawClippedSymPoints(int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, int color) {
        drawClippedSymPoints(ax, ay, x, y, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    private void drawClippedSymPoints(int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // Same eight mirrored positions as drawSymPoints, with each one tested against the clip
        // rectangle.
        if (x != y) {
            drawClippedPoint(ax + x, ay + y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax + y, ay - x, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - x, ay - y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - y, ay + x, x1, y1, x2, y2, colorModel);
        }
        if (x != 0) {
            drawClippedPoint(ax + x, ay - y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - y, ay - x, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - x, ay + y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax + y, ay + x, x1, y1, x2, y2, colorModel);
        }
    }

    private void drawClippedPoint(int x, int y, int x1, int y1, int x2, int y2, int color) {
        drawClippedPoint(x, y, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    private void drawClippedPoint(int x, int y, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // The bounds are inclusive on all four sides.
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            drawPoint(x, y, colorModel);
        }
    }
}
