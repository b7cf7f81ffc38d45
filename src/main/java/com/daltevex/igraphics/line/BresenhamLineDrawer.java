package com.daltevex.igraphics.line;

/**
 * Bresenham's integer line algorithm. Like the two-step drawer it leaves out the first pixel
 * when asked to, so that consecutive lines of a path visit their shared vertex once.
 */
public class BresenhamLineDrawer implements LineDrawer {

    public void drawLine(int x1, int y1, int x2, int y2, int width, int height, LineVisitor visitor, boolean first) {
        int dx = Math.abs(x2 - x1);
        int dy = -Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        int err = dx + dy;
        int x = x1;
        int y = y1;
        // With first false the start pixel is skipped; every later pixel, the end included, is
        // visited.
        boolean visit = first;
        while (true) {
            if (visit) {
                visitor.process(x, y);
            }
            visit = true;
            if (x == x2 && y == y2) {
                break;
            }
            int e2 = 2 * err;
            // Both tests can pass in one step, which gives a diagonal move.
            if (e2 >= dy) {
                err += dy;
                x += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y += sy;
            }
        }
    }
}
