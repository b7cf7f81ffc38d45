/*
 * Accumulates drawing into a per-pixel average color. An inner IGraphics implementation turns
 * lines, paths, polygon fills, filled ellipses, rectangles and points into calls to one pixel
 * visitor. That visitor adds the current color to the pixel's running red, green and blue sums in
 * rgb and increments its hit count in overlay, so a pixel's mean color is its sums divided by its
 * count. Fills are clipped to the rectangle cx1..cx2 by cy1..cy2, and every pixel write is also
 * bounds-checked against width and height. None of these fields is assigned in this class, so they
 * have to describe a consistent layer before g draws; transforms and incremental path building
 * throw.
 */
package com.daltevex.crossplatform;

import com.daltevex.geom.PathIterator;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;
import com.daltevex.igraphics.AbstractIGraphics;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.Edge;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.line.BresenhamLineDrawer;
import com.daltevex.igraphics.line.LineDrawer;

import java.util.Arrays;

/**
 * Holds the layer state; g is the one AveragingGraphics created for each instance, and all drawing
 * writes straight into that instance's arrays.
 */
public class AbstractAveragingLayer {
    /**
     * The layer's pixel data.
     */
    protected float[][] rgb;

    /**
     * The number of filled-out graphics points at
     * each pixel.
     */
    protected int[] overlay;

    /**
     * The line drawer used by the line drawing algorithms.
     */
    private static final BresenhamLineDrawer lineDrawer = new BresenhamLineDrawer();

    /**
     * Number of columns; process uses it as the row stride, so rgb and overlay need width * height
     * entries.
     */
    protected int width;

    /**
     * Number of rows; process drops any write with y at or beyond it.
     */
    protected int height;

    /**
     * Left edge of the clip rectangle.
     */
    protected int cx1;

    /**
     * Top edge of the clip rectangle.
     */
    protected int cy1;

    /**
     * Right edge of the clip rectangle.
     */
    protected int cx2;

    /**
     * Bottom edge of the clip rectangle.
     */
    protected int cy2;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Rasterizes into the enclosing layer through its single PixelAccumulator; it keeps no
     * transform, so coordinates are truncated to int and used directly as pixel positions.
     */
    private final class AveragingGraphics extends AbstractIGraphics {
        /**
         * Color added by every pixel write; while it is null, drawing calls still run but leave
         * the layer unchanged.
         */
        private CPColor color;

        private PixelAccumulator pixels;

        private AveragingGraphics() {
            pixels = new PixelAccumulator();
        }

        /**
         * Reports false; the line drawer is a static shared by every layer, and only the per-pixel
         * update takes a lock.
         */
        public final boolean isThreadSafe() {
            return false;
        }

        /**
         * Strokes are one pixel wide: setLineWidth discards its argument and this always reports
         * zero.
         */
        public final double getLineWidth() {
            return 0;
        }

        public final void setLineWidth(double lineWidth) {
        }

        public final void setGlobalAlpha(double alpha) {
            // not supported
        }

        public final CPColor getColor() {
            return color;
        }

        public final void setColor(CPColor color) {
            this.color = color;
        }

        /**
         * Draws each line-to from the current point. A move-to only repositions and a close draws
         * nothing, so an outline is closed only if the path ends with an explicit line back to its
         * start.
         */
        public final void draw(Shape s) {
            if (s == null)
                return;

            PathIterator pathIterator = s.getPathIterator();
            float[] coords = new float[6];
            float type;
            int curX = 0;
            int curY = 0;
            int newX;
            int newY;
            boolean firstPoint = true;

            while (!pathIterator.isDone()) {
                // Codes handled are 0 move-to, 1 line-to and 4 close; any other code, such as a
                // curve, throws an Error.
                type = pathIterator.currentSegment(coords);

                switch ((int) type) {
                    case 4:
                        // close: nothing to do
                        break;
                    case 0:
                        curX = (int) coords[0];
                        curY = (int) coords[1];
                        // The next line-to is the first one after a move, and the drawer receives
                        // this as firstPoint.
                        firstPoint = true;
                        break;
                    case 1:
                        newX = (int) coords[0];
                        newY = (int) coords[1];

                        lineDrawer.drawLine(curX, curY, newX, newY, AbstractAveragingLayer.this.getWidth(),
                                AbstractAveragingLayer.this.getHeight(), pixels, firstPoint);
                        // Later segments of the same run begin at the previous segment's end
                        // vertex.
                        firstPoint = false;
                        curX = newX;
                        curY = newY;
                        break;
                    default:
                        throw new Error("Segmented type unsupported");
                }

                pathIterator.next();
            }
        }

        public final void drawLine(int x1, int y1, int x2, int y2) {
            // A lone line is always drawn as a fresh run, so firstPoint is true.
            lineDrawer.drawLine(x1, y1, x2, y2, AbstractAveragingLayer.this.getWidth(),
                    AbstractAveragingLayer.this.getHeight(), pixels, true);
        }

        public final void drawLine(double x1, double y1, double x2, double y2) {
            // The casts truncate toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
            drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        }

        // Fills the given shape with the current color.
        public final void fill(Shape s) {
            Rectangle2D rect = s.getBounds2D();

            int rectX0 = (int) (rect.getX());
            int rectY0 = (int) (rect.getY());
            // The pixel box ends one below x + width: a shape at x 2.0 with width 4.0 spans
            // columns 2 to 5.
            int rectX1 = (int) (rect.getX() + rect.getWidth() - 1);
            int rectY1 = (int) (rect.getY() + rect.getHeight() - 1);

            // Skip shapes lying entirely outside the clip rectangle.
            if (rectX0 > cx2 || rectY0 > cy2 || rectX1 < cx1 || rectY1 < cy1) {
                return;
            }

            // Curves are flattened into line segments with flatness 0.33333, so the switch below
            // handles only move, line and close; other codes are printed to stderr and skipped.
            PathIterator p = s.getFlattenPathIterator(0.33333);

            // Pass through the path data to count the number of points and
            // break the path into its separate sub-shapes.
            while (!p.isDone()) {
                // Each pass collects one closed sub-path, or the rest of the path if no close
                // follows, into px/py and fills it separately. Move-tos reached without a close
                // join the same polygon after a closing vertex is added.
                int pCapacity = 100;
                int[] px = new int[pCapacity];
                int[] py = new int[pCapacity];
                int pn = 0;
                int initX = 0;
                int initY = 0;
                boolean finished = true;
                float[] coords = new float[6];

                while (!p.isDone()) {
                    int type = p.currentSegment(coords);

                    switch (type) {
                        case 0:
                            // A move-to while a sub-path is still open first appends that
                            // sub-path's start to close it. This branch writes two vertices, so it
                            // grows the arrays between the two writes.
                            if (!finished) {
                                // Close any unclosed sub-paths.
                                px[pn] = initX;
                                py[pn] = initY;
                                pn++;
                                if (pn >= px.length) {
                                    px = Arrays.copyOf(px, px.length << 1);
                                    py = Arrays.copyOf(py, py.length << 1);
                                }
                            }

                            initX = px[pn] = (int) coords[0];
                            initY = py[pn] = (int) coords[1];
                            finished = false;
                            pn++;
                            break;

                        case 1:
                            px[pn] = (int) coords[0];
                            py[pn] = (int) coords[1];
                            finished = false;
                            pn++;
                            break;

                        case 4:
                            // A close repeats the start vertex and ends this pass.
                            px[pn] = initX;
                            py[pn] = initY;
                            finished = true;
                            pn++;
                            break;

                        // If this is a curve, we shouldn't have got this far.
                        default:
                            System.err.println("Unsupported type " + type);
                            break;
                    }

                    // The arrays double once they are full, so px[pn] can be written at the top of
                    // every step.
                    if (pn >= px.length) {
                        // Allocate more space for more segments.
                        int[] oldPx = px;
                        px = new int[px.length << 1];
                        System.arraycopy(oldPx, 0, px, 0, oldPx.length);

                        int[] oldPy = py;
                        py = new int[py.length << 1];
                        System.arraycopy(oldPy, 0, py, 0, oldPy.length);
                    }

                    if (!finished) {
                        p.next();
                        continue;
                    }

                    // After a close, the iterator is stepped past it before the outer loop starts
                    // the next sub-path.
                    if (!p.isDone()) {
                        p.next();
                    }
                    break;
                }

                if (!finished) {
                    // If any points are there that weren't defined with a MOVETO
                    // or CLOSE, close the segment.
                    px[pn] = initX;
                    py[pn] = initY;
                    pn++;
                }

                // One dummy list head per column. Columns up to cx2 are used as indices, so the
                // larger layer side bounds the table.
                Edge[] edges = new Edge[Math.max(height, width)];

                for (int i = 0; i < edges.length; i++)
                    edges[i] = new Edge();

                // Fewer than three vertices enclose no area, so they are not filled.
                if (pn > 2) {
                    int minX = (int) Math.max(rect.getX(), cx1);
                    int maxX = (int) Math.min(rect.getX() + rect.getWidth() - 1, cx2);

                    //
                    // Set up the global active list as a dummy edge. The next field
                    // starts at the top of the active list.
                    //
                    Edge al = new Edge();

                    //
                    // Build the edge table, indexed by the starting column of each
                    // edge. Runs of vertices with equal x are skipped.
                    //
                    int k = pn - 1;
                    // k starts at the last vertex and steps back over vertical runs until it
                    // differs in x from its predecessor; prevX ends as that predecessor's x. k
                    // then serves as the previous vertex for i = 0, which closes the ring.
                    int prevX = px[pn - 2];

                    while (k > 0 && (prevX = px[k - 1]) == px[k]) {
                        k--;
                    }

                    // Each non-vertical edge is passed with its left vertex as lastIdx, its right
                    // vertex as curIdx, and nextX as the x of the neighbour beyond the right end.
                    for (int i = 0; i < pn; i++) {
                        if (px[k] != px[i]) {
                            Edge newEdge = new Edge();

                            // Rising in x: the neighbour beyond the right end i is the next vertex
                            // along the ring, wrapping around, whose x differs.
                            if (px[k] < px[i]) {
                                // Find the next vertex with a different x, wrapping around.
                                int next = i + 1 >= pn ? 0 : i + 1;
                                while (px[i] == px[next]) {
                                    next = next + 1 >= pn ? 0 : next + 1;
                                }
                                addEdge(edges, k, i, px[next], newEdge, px, py);
                            } else {
                                // Falling in x: the right end is k, and prevX already holds the x
                                // of the vertex before it.
                                addEdge(edges, i, k, prevX, newEdge, px, py);
                            }
                            // prevX changes only across non-vertical edges, so after a vertical
                            // run it still holds the last differing x.
                            prevX = px[k];
                        }
                        k = i;
                    }

                    int ymin;
                    int ymax;

                    // Fill the scan line segments, one column at a time
                    for (int i = minX; i <= maxX; ++i) {
                        // Move the edges starting at this column into the active list
                        Edge nextEdge;
                        // nextEdge is read first because insertSorted overwrites ael.next.
                        for (Edge ael = edges[i].next; ael != null; ael = nextEdge) {
                            nextEdge = ael.next;
                            insertSorted(al, ael);
                        }

                        // Generate pairs of intersection values to fill the spans
                        Edge nextael;
                        // Active edges are taken in pairs, first with second and third with
                        // fourth, as the start and end of a span in y. A span from intersect 3.4
                        // to 7.9 covers rows 3 to 7, because the start is rounded and the end
                        // truncated.
                        for (Edge ael = al.next; ael != null; ael = nextael.next) {
                            nextael = ael.next;
                            ymin = (int) (ael.intersect + 0.5f);
                            ymax = (int) nextael.intersect;

                            // continue still steps ael to nextael.next, which keeps the pairing
                            // intact.
                            if (ymin > cy2 || ymax < cy1) {
                                continue;
                            }

                            if (ymin < cy1)
                                ymin = cy1;

                            if (ymax > cy2)
                                ymax = cy2;

                            //
                            // Draw the span in this column
                            //
                            for (int j = ymin; j <= ymax; j++)
                                pixels.process(i, j);
                        }

                        // Advance the intercept of every active edge by dPerScan.
                        // Delete an edge once we are past its upper end.
                        Edge prev = al;

                        // Edges whose upper column is reached are unlinked once this column is
                        // drawn. The rest move to the next column's y, so intersect 14 with
                        // dPerScan 2 becomes 16.
                        for (Edge e = al.next; e != null; ) {
                            if (i >= e.upper) {
                                e = e.next;
                                prev.next = prev.next.next;
                            } else {
                                e.intersect = e.intersect + e.dPerScan;
                                prev = e;
                                e = e.next;
                            }
                        }

                        // Reorder the active edge list
                        Edge active = al.next;
                        // Edges may have crossed, so the list is rebuilt in intersect order before
                        // the next column pairs them.
                        al.next = null;
                        while (active != null) {
                            Edge following = active.next;
                            insertSorted(al, active);
                            active = following;
                        }

                        // Clears this column's bucket; its edges are now reachable only from the
                        // active list.
                        edges[i].next = null;
                        //
                        // Note that the inner loop is proportional to the number
                        // of active edges on this scan line. Therefore the cost of
                        // this is hopefully close to the number edges in the actual
                        // polygon.
                        //
                    }
                }
            }
        }

        /**
         * Inserts after every edge whose intersect is equal or smaller, keeping the list ascending
         * with ties in arrival order. al is a dummy head, so inserting at the front only relinks
         * al.next.
         */
        private static void insertSorted(Edge al, Edge edge) {
            Edge e;
            for (e = al; e.next != null;) {
                if (edge.intersect >= e.next.intersect) {
                    e = e.next;
                } else {
                    break;
                }
            }

            edge.next = e.next;
            e.next = edge;
        }

        /**
         * Sets the slope, starting y and last column of the edge from left vertex lastIdx to right
         * vertex curIdx, then files it under its first visible column. The callers pass ends with
         * different x, so the slope divisor is never zero.
         */
        private void addEdge(Edge edges[], int lastIdx, int curIdx, int nextX, Edge newEdge, int px[], int py[]) {
            // Compute the actual edge being added
            newEdge.dPerScan = (float) (py[curIdx] - py[lastIdx]) / (px[curIdx] - px[lastIdx]);
            newEdge.intersect = py[lastIdx];

            // From (2, 10) to (6, 18) dPerScan is 8 / 4 = 2; with cx1 = 4 the edge starts at
            // column 4 with intersect 10 + 2 * 2 = 14.
            if (px[lastIdx] < cx1) {
                newEdge.intersect += (newEdge.dPerScan * (cx1 - px[lastIdx]));
            }

            // If the outline continues rightward past the right vertex, this edge stops one column
            // short so the next edge alone covers that column. At a turning vertex both edges keep
            // the column, which closes the span there.
            if (px[curIdx] < nextX) {
                newEdge.upper = px[curIdx] - 1;
            } else {
                newEdge.upper = px[curIdx];
            }

            // Edges lying wholly outside the clip columns are not stored.
            if (px[lastIdx] <= cx2 && newEdge.upper >= cx1) {
                insertSorted(edges[Math.max(cx1, px[lastIdx])], newEdge);
            }
        }

        public final void drawPoint(Point2D point) {
            if (point == null)
                return;

            // Truncates the point to a pixel; a null point is ignored.
            pixels.process((int) point.getX(), (int) point.getY());
        }

        /**
         * Fills the ellipse inscribed in r with an incremental midpoint walk that starts at the
         * top and bottom centres and moves outward. A shape two pixels or less across in either
         * direction is filled as its bounding rectangle.
         */
        public final void fillCircle(Rectangle2D r) {
            if (r.getWidth() <= 2 || r.getHeight() <= 2) {
                fillRectangle2D(r);
                return;
            }

            int x;
            int dy;
            long xInc;
            long dyInc;
            long xBorder;
            long yBorder;
            long yInc;
            long yInc2;
            long dy1Square;

            int dx = (int) (r.getWidth() / 2);
            int dy1 = dy = (int) (r.getHeight() / 2);

            long dxSqr = dx * dx;
            long dySqr = dy * dy;

            x = 0;
            xBorder = (dxSqr * 3) / 4 + 1;
            yBorder = (dySqr * 3) / 4 + 1;
            // dyInc is the error term for the current point (x, dy). xInc and yInc are its
            // increments for a step in x or in y, and yInc2 and dy1Square are added to those
            // increments after each such step.
            dyInc = dxSqr + dySqr - 2 * dxSqr * dy;
            xInc = 3 * dySqr;
            yInc = dxSqr * (3 - dy1 - dy1);
            yInc2 = dySqr + dySqr;
            dy1Square = dxSqr + dxSqr;

            // r1 is the top span and r2 its mirror on the bottom row. Both start at the centre
            // column with width 1 for an odd width and 0 for an even one.
            Rectangle r1 = new Rectangle((int) r.getX() + dx, (int) r.getY(), (int) r.getWidth() & 1, 1);
            Rectangle r2 = new Rectangle((int) r.getX() + dx, (int) (r.getY() + r.getHeight()) - 1, (int) r.getWidth() & 1, 1);

            while (dy > 0) {
                // For width 10 and height 8, dyInc is 25 + 16 - 200 = -159, and -159 + 25 * 4 =
                // -59 is below xBorder 19, so the first step only widens both spans by one pixel
                // on each side.
                if (dyInc + (dxSqr * dy) < xBorder) {
                    ++x;
                    dyInc += xInc;
                    xInc += yInc2;

                    --r1.x;
                    r1.width += 2;
                    --r2.x;
                    r2.width += 2;
                } else if (dyInc - (dySqr * x) >= yBorder) {
                    --dy;
                    dyInc += yInc;
                    yInc += dy1Square;

                    ++r1.height;
                    ++r2.height;
                    --r2.y;
                } else {
                    ++x;
                    --dy;
                    dyInc += xInc + yInc;
                    xInc += yInc2;
                    yInc += dy1Square;

                    if (!(r1.width <= 0 || r1.height <= 0)) {
                        if (r1.y + r1.height < r2.y) {
                            fillRectangle2D(r1);
                            fillRectangle2D(r2);
                        }
                        r1.y += r1.height;
                        r1.height = 1;
                        --r2.y;
                        r2.height = 1;
                    } else {
                        ++r1.height;
                        ++r2.height;
                        --r2.y;
                    }

                    --r1.x;
                    r1.width += 2;
                    --r2.x;
                    r2.width += 2;
                }
            }
            // The rows between the last top and bottom spans are filled at full width: from r1's
            // top to r2's bottom if they have not met, otherwise only their overlapping band.
            if (r1.y < r2.y) {
                r1.x = (int) r.getX();
                r1.width = (int) r.getWidth();
                r1.height = r2.y + r2.height - r1.y;
                fillRectangle2D(r1);
            } else if (x <= dx) {
                r1.x = (int) r.getX();
                r1.width = (int) r.getWidth();
                r1.height = r1.y + r1.height - r2.y;
                r1.y = r2.y;
                fillRectangle2D(r1);
            }
        }

        public final void fillRectangle2D(Rectangle2D rectangle) {
            // Covers columns from the truncated x up to (int)(x + width) - 1 on each row while i <
            // height, so (2.0, 3.0, 4, 2) fills columns 2 to 5 on rows 3 and 4. Unlike fill, it
            // ignores the clip rectangle.
            final int width = (int) (rectangle.getX() + rectangle.getWidth()) - 1;
            for (int i = 0; i < rectangle.getHeight(); i++) {
                for (int j = (int) rectangle.getX(); j <= width; j++) {
                    pixels.process(j, (int) (rectangle.getY() + i));
                }
            }
        }

        /**
         * Transforms and canvas-style path building are not provided; each of these calls throws.
         */
        public final void translate(int x, int y) {
            throw new UnsupportedOperationException();
        }

        public final void rotate(double theta) {
            throw new UnsupportedOperationException();
        }

        public final void beginPath() {
            throw new UnsupportedOperationException();
        }

        public final void moveTo(double x, double y) {
            throw new UnsupportedOperationException();
        }

        public final void lineTo(double x, double y) {
            throw new UnsupportedOperationException();
        }

        public final void closePath() {
            throw new UnsupportedOperationException();
        }

        public final void stroke() {
            throw new UnsupportedOperationException();
        }

        public final void fill() {
            throw new UnsupportedOperationException();
        }

        /**
         * Visitor passed to the line drawer and used by every fill; each call adds one sample of
         * the current color to one pixel.
         */
        private final class PixelAccumulator implements LineDrawer.LineVisitor {
            private AveragingGraphics graphics;

            private PixelAccumulator() {
                graphics = AveragingGraphics.this;
            }

            public final void process(int x, int y) {
                // Pixels outside the layer are dropped here; clipping to cx1..cx2 and cy1..cy2 is
                // left to the callers.
                if (x < 0 || y < 0 || x >= graphics.outerLayer().width || y >= graphics.outerLayer().height) {
                    return;
                }
                if (graphics.color == null)
                    return;

                // Row-major index; each rgb entry needs at least three floats for the red, green
                // and blue sums.
                final int index = y * graphics.outerLayer().width + x;

                final float[] pixel = graphics.outerLayer().rgb[index];

                // Locking the pixel's own array keeps its count and its three sums updated
                // together when writers on several threads hit the same pixel.
                synchronized (pixel) {
                    graphics.outerLayer().overlay[index]++;

                    // Components are scaled so that 255 adds 1.0. After writes of red 255 and red
                    // 0, pixel[0] is 1.0 and the count is 2, a mean of 0.5.
                    float R = (float) graphics.color.getRed() / 255;
                    float G = (float) graphics.color.getGreen() / 255;
                    float B = (float) graphics.color.getBlue() / 255;

                    pixel[0] += R;
                    pixel[1] += G;
                    pixel[2] += B;

                    float mRed = pixel[0] / graphics.outerLayer().overlay[index];
                    // With assertions enabled, this checks that the mean red stays at most 1.
                    assert mRed <= 1 : mRed + ", " + graphics.outerLayer().overlay[index] + ", " + pixel[0];
                }
            }

        }

        /**
         * Lets the accumulator reach the layer's fields through the graphics object it holds.
         */
        final AbstractAveragingLayer outerLayer() {
            return AbstractAveragingLayer.this;
        }
    }

    /**
     * The drawing context for this layer. It reads width, height, the clip, rgb and overlay at
     * draw time, so those can be set after construction.
     */
    protected final IGraphics g = new AveragingGraphics();

}
