/*
 * Reduces rectangles, lines and circles to drawPoint calls that take an int colour index, mostly
 * through drawHorizontalLine. A subclass can replace spans or lines with faster versions.
 * Rectangles and spans include both end coordinates and draw nothing when the start is past the
 * end. The circle routines step through one octant with an integer decision variable and mirror
 * the results. The clipped forms keep only what lies inside the inclusive rectangle x1..x2,
 * y1..y2.
 */
package com.daltevex.graphic;

/**
 * Implementation of GraphicModel that is based on the primitive point plotting method <code>drawPoint</code>.
 */
public abstract class AbstractGraphicModel implements GraphicModel {

    public void drawRect(int x1, int y1, int x2, int y2, int color) {
        // For (0, 0, 2, 2), this plots all of rows 0 and 2 plus the two ends of row 1, which is 8
        // points.
        for (int y = y1; y <= y2; y++) {
            if (y == y1 || y == y2) {
                for (int x = x1; x <= x2; x++) {
                    drawPoint(x, y, color);
                }
            } else {
                drawPoint(x1, y, color);
                drawPoint(x2, y, color);
            }
        }
    }

    public void fillRect(int x1, int y1, int x2, int y2, int color) {
        // Each row from y1 to y2 goes through drawHorizontalLine, so an override of that method
        // also changes fills.
        for (int y = y1; y <= y2; y++) {
            drawHorizontalLine(x1, x2, y, color);
        }
    }

    public void drawHorizontalLine(int x1, int x2, int y, int color) {
        for (int x = x1; x <= x2; x++) {
            drawPoint(x, y, color);
        }
    }

    public void drawVerticalLine(int x, int y1, int y2, int color) {
        for (int y = y1; y <= y2; y++) {
            drawPoint(x, y, color);
        }
    }

    // Bresenham line algorithm
    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        // The longer absolute delta drives the loop, and ties go to y. One point is plotted per
        // unit of that delta from (x1, y1), so (x2, y2) is left unplotted and equal end points
        // draw nothing.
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
            int criteria = const2 - longX;
            for (int i = 1; i <= longX; i++) {
                drawPoint(x, y, color);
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
            // For (0, 0) to (1, 3), criteria reads -1, 1, -3 at the checks, and the points plotted
            // are (0, 0), (0, 1), (1, 2).
            int criteria = const2 - longY;
            for (int i = 1; i <= longY; i++) {
                drawPoint(x, y, color);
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
        int y = r;
        // deltaC1 tracks 4x + 6 and deltaC2 tracks 4(1 - y), each raised by 4 as its variable
        // moves, so a step that lowers y adds 4(x - y) + 10. criteria >= deltaC1 holds exactly
        // when the value before the step was non-negative.
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        for (int x = 0; x <= y; x++) {
            drawSymPoints(cx, cy, x, y, color);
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
        // Same steps as drawCircle, with each mirrored point tested against the clip rectangle.
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        for (int x = 0; x <= y; x++) {
            drawClippedSymPoints(cx, cy, x, y, x1, y1, x2, y2, color);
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
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        // Each step draws four spans without checking for repeats. At x = 0, rows cy + x and cy -
        // x are the same row, and rows cy ± y are drawn again, wider, at each x where y stays the
        // same.
        for (int x = 0; x <= y; x++) {
            drawHorizontalLine(cx - x, cx + x, cy + y, color);
            drawHorizontalLine(cx - x, cx + x, cy - y, color);
            drawHorizontalLine(cx - y, cx + y, cy + x, color);
            drawHorizontalLine(cx - y, cx + y, cy - x, color);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color) {
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);
        // Same four spans per step as fillCircle, each cut to the clip rectangle first.
        for (int x = 0; x <= y; x++) {
            drawClippedHorizontalLine(cx - x, cx + x, cy + y, x1, y1, x2, y2, color);
            drawClippedHorizontalLine(cx - x, cx + x, cy - y, x1, y1, x2, y2, color);
            drawClippedHorizontalLine(cx - y, cx + y, cy + x, x1, y1, x2, y2, color);
            drawClippedHorizontalLine(cx - y, cx + y, cy - x, x1, y1, x2, y2, color);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }
    }

    private void drawClippedHorizontalLine(int xa, int xb, int y, int x1, int y1, int x2, int y2, int color) {
        // Rows outside y1..y2 are dropped. With this class's drawHorizontalLine, a span lying
        // wholly left or right of the clip gets a start past its end and plots nothing.
        if (y >= y1 && y <= y2) {
            drawHorizontalLine(Math.max(xa, x1), Math.min(xb, x2), y, color);
        }
    }

    private void drawSymPoints(int ax, int ay, int x, int y, int color) {
        // When x equals y, or x is 0, the two groups of four name the same points, so one group is
        // skipped; a radius of 0 draws nothing.
        if (x != y) {
            drawPoint(ax + x, ay + y, color);
            drawPoint(ax + y, ay - x, color);
            drawPoint(ax - x, ay - y, color);
            drawPoint(ax - y, ay + x, color);
        }
        if (x != 0) {
            drawPoint(ax + x, ay - y, color);
            drawPoint(ax - y, ay - x, color);
            drawPoint(ax - x, ay + y, color);
            drawPoint(ax + y, ay + x, color);
        }
    }

    private void drawClippedSymPoints(int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, int color) {
        if (x != y) {
            drawClippedPoint(ax + x, ay + y, x1, y1, x2, y2, color);
            drawClippedPoint(ax + y, ay - x, x1, y1, x2, y2, color);
            drawClippedPoint(ax - x, ay - y, x1, y1, x2, y2, color);
            drawClippedPoint(ax - y, ay + x, x1, y1, x2, y2, color);
        }
        if (x != 0) {
            drawClippedPoint(ax + x, ay - y, x1, y1, x2, y2, color);
            drawClippedPoint(ax - y, ay - x, x1, y1, x2, y2, color);
            drawClippedPoint(ax - x, ay + y, x1, y1, x2, y2, color);
            drawClippedPoint(ax + y, ay + x, x1, y1, x2, y2, color);
        }
    }

    private void drawClippedPoint(int x, int y, int x1, int y1, int x2, int y2, int color) {
        // The bounds are inclusive on all four sides.
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            drawPoint(x, y, color);
        }
    }

    public final String toString() {
        // For example com.daltevex.graphic.AWTGraphicModel[width=640,height=480]; the method is
        // final, so subclasses keep this form.
        return getClass().getName() + "[width=" + getWidth() + ",height=" + getHeight() + "]";
    }
}
