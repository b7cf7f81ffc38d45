/*
 * Rasterizes outlines, filled shapes, points, rectangles and ellipses into the layer's overlay as
 * counts: each pixel a primitive covers has its int counter raised by one, so overlapping drawings
 * add up. Color, alpha and line width are ignored, while transforms and the path-building calls
 * throw. Segments go through the layer's shared line drawer and one of its two visitors, chosen by
 * whether both ends lie in the inclusive clip cx1..cx2, cy1..cy2. fill(Shape) scan-converts column
 * by column with per-column edge buckets and a sorted active edge list, and rectangles and
 * ellipses reduce to row spans through fillSpan. Besides its layer the object keeps no drawing
 * state, reading overlay, size and clip afresh on each call.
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

/**
 * Draws into a density layer.
 *
 */
final class DensityGraphics extends AbstractIGraphics {

    /**
     * Source of the overlay, width, height and clip bounds; the layer creates this object for its
     * own g field.
     */
    private AbstractDensityLayer layer;

    DensityGraphics(AbstractDensityLayer layer) {
        this.layer = layer;
    }

    @Override
    public final boolean isThreadSafe() {
        return true;
    }

    @Override
    public final double getLineWidth() {
        // Line width has no effect here, and setLineWidth, setGlobalAlpha and setColor below keep
        // nothing.
        return 0;
    }

    @Override
    public final void setLineWidth(double lineWidth) {

    }

    @Override
    public final void setGlobalAlpha(double alpha) {

    }

    @Override
    public final CPColor getColor() {
        // No color is stored, since a covered pixel only adds one to its count.
        return null;
    }

    @Override
    public final void setColor(CPColor color) {

    }


    @Override
    public final void translate(int tx, int ty) {
        // Coordinates are used as layer pixels exactly as given, so translate and rotate are
        // refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(double theta) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void draw(final Shape shape) {
        if (shape != null) {
            PathIterator pathIterator = shape.getPathIterator();

            // Current point of the path; a line-to draws from it to the new vertex.
            int currentX = 0;
            int currentY = 0;
            // True only for the first line-to after a move-to (or the path start); it is passed on
            // to the line drawer.
            boolean startPathSegment = true;
            float[] floats = new float[6];
            int segmentType;
            while (!pathIterator.isDone()) {
                // Only move-to (0), line-to (1) and close (4) are handled; any other segment type
                // reaches default and throws.
                switch (segmentType = pathIterator.currentSegment(floats)) {
                    default:
                        throw new Error("Segmented type " + segmentType + "unsupported");
                    case 0: // move to
                        currentX = (int) (floats[0]);
                        currentY = (int) (floats[1]);
                        startPathSegment = true;
                        break;

                    case 1: // line to
                        int lastX = currentX;
                        int lastY = currentY;
                        currentX = (int) (floats[0]);
                        currentY = (int) (floats[1]);
                        // A straight segment whose ends both lie inside the clip rectangle stays
                        // inside it, so the visitor that skips per-pixel checks can be used; this
                        // relies on the clip lying within the layer's width and height.
                        if (lastX >= layer.cx1 && lastX <= layer.cx2 && lastY >= layer.cy1 && lastY <= layer.cy2
                                && currentX >= layer.cx1 && currentX <= layer.cx2 && currentY >= layer.cy1 && currentY <= layer.cy2) {
                            AbstractDensityLayer.lineDrawer.drawLine(lastX, lastY, currentX, currentY, layer.width, layer.height, layer.unboundedVisitor,
                                    startPathSegment);
                        } else {
                            AbstractDensityLayer.lineDrawer.drawLine(lastX, lastY, currentX, currentY, layer.width, layer.height, layer.boundedVisitor,
                                    startPathSegment);
                        }
                        startPathSegment = false;
                        break;


                    // Close draws nothing, so the edge back to the subpath start appears only if
                    // the path has an explicit line-to there.
                    case 4: // close
                        break;
                }
                pathIterator.next();
            }

        }
    }

    @Override
    public final void drawLine(int x1, int y1, int x2, int y2) {
        // Same choice as in draw: both ends inside the clip allow the unchecked visitor, any end
        // outside uses the checked one.
        if (x1 >= layer.cx1 && x1 <= layer.cx2 && y1 >= layer.cy1 && y1 <= layer.cy2
                && x2 >= layer.cx1 && x2 <= layer.cx2 && y2 >= layer.cy1 && y2 <= layer.cy2) {
            AbstractDensityLayer.lineDrawer.drawLine(x1, y1, x2, y2, layer.getWidth(), layer.getHeight(), layer.unboundedVisitor, true);
        } else {
            AbstractDensityLayer.lineDrawer.drawLine(x1, y1, x2, y2, layer.getWidth(), layer.getHeight(), layer.boundedVisitor, true);
        }
    }

    @Override
    public final void drawLine(double x1, double y1, double x2, double y2) {
        // Casts truncate toward zero, e.g. 2.9 becomes 2 and -0.5 becomes 0.
        drawLine((int) x1, (int) y1, (int) x2, (int) y2);
    }

    @Override
    public final void fill(Shape s) {
        Rectangle2D rr = s.getBounds2D();

        // Inclusive bounding box in pixels, e.g. x 10.7 and width 5 give x1 10 and x2 (int) 14.0 =
        // 14.
        final int x1 = (int) (rr.getX());
        final int y1 = (int) (rr.getY());
        final int x2 = (int) (x1 + rr.getWidth() - 1);
        final int y2 = (int) (y1 + rr.getHeight() - 1);

        // The whole shape misses the clip, so nothing is flattened or scanned.
        if (x1 > layer.cx2 || y1 > layer.cy2 || x2 < layer.cx1 || y2 < layer.cy1) {
            return;
        }

        // We draw the decomposed shape even if it is a rectangle or a simpler shape.

        PathIterator pi = s.getFlattenPathIterator(0.33333);

        // Each pass collects one subpath up to its close and fills it on its own, so a pixel under
        // two closed subpaths is counted twice.
        while (!pi.isDone()) {
            // p and q hold the vertex coordinates and grow when necessary.
            // They go together with nlen (the number of vertices).
            int[] p = new int[100];
            int[] q = new int[100];
            // x and y keep the start of the current subpath; only move-to sets them, so close and
            // the final duplicate can return there.
            int x = 0;
            int y = 0;
            int nlen = 0;

            float[] floats = new float[6];

            int segmentType;
            // m0 is true before the first vertex and again right after a close, which ends this
            // pass.
            boolean m0 = true;


            while (!pi.isDone()) {
                segmentType = pi.currentSegment(floats);

                switch (segmentType) {
                    case 0: // move to
                        if (!m0) {
                            // add a duplicate point to close the polygon
                            p[nlen] = x;
                            q[nlen] = y;
                            nlen++;
                        }
                        // A move-to on an open subpath first closes the old part back to its
                        // start, then continues the same polygon from the new point.
                        x = (int) floats[0];
                        y = (int) floats[1];
                        m0 = false;
                        p[nlen] = x;
                        q[nlen] = y;
                        nlen++;
                        break;

                    case 1: // line to
                        m0 = false;
                        p[nlen] = (int) floats[0];
                        q[nlen] = (int) floats[1];
                        nlen++;
                        break;

                    case 4: // close
                        // go back to the start of the subpath
                        p[nlen] = x;
                        q[nlen] = y;
                        nlen++;
                        m0 = true;
                        break;
                    default:
                        System.err.println("Unsupported type " + segmentType);
                }

                // keep room for up to two more vertices
                if (nlen + 1 >= p.length) {
                    // Each segment adds at most two vertices, so doubling when nlen + 1 reaches
                    // the length keeps both writes in range, e.g. 100 slots become 200 at nlen 99.
                    int[] tmp = p;
                    p = new int[p.length << 1];
                    System.arraycopy(tmp, 0, p, 0, tmp.length);

                    int[] tmp2 = q;
                    q = new int[q.length << 1];
                    System.arraycopy(tmp2, 0, q, 0, tmp2.length);
                }

                if (m0) {
                    // the subpath is complete
                    if (!pi.isDone()) {
                        // Skip past the close segment before leaving, so the next pass starts at
                        // the following subpath.
                        pi.next();
                    }
                    break;
                }

                pi.next();
            }

            if (!m0) {
                // add a duplicate point to close the polygon
                p[nlen] = x;
                q[nlen] = y;
                nlen++;
            }

            // One sentinel Edge per column, indexed by the first column of the edges it holds;
            // clip columns must be below max(height, width).
            final int size = Math.max(layer.height, layer.width);
            final Edge[] edgeList = new Edge[size];

            for (int i = 0; i < size; ++i) {
                edgeList[i] = new Edge();
            }

            // Fewer than three vertices enclose no area, so nothing is filled.
            if (nlen > 2) {
                // The polygon is scanned column by column and filled vertically.
                int ety1 = Math.max((int) (rr.getX()), layer.cx1);
                // Columns to scan: the shape's bounding box cut to the clip columns.
                int ety2 = Math.min((int) (rr.getX() + rr.getWidth() - 1), layer.cx2);

                Edge aet = new Edge();

                int figl2 = nlen;
                int figb1 = p[figl2 - 2];
                // Walk back from the last vertex to one whose predecessor has a different x; figk
                // becomes the previous vertex of the first edge and figb1 that predecessor's x.
                int figk = figl2 - 1;
                for (; figk > 0; figk--) {
                    if ((figb1 = p[figk - 1]) != p[figk]) {
                        break;
                    }
                }
                // Each edge runs from figk (previous vertex) to figj; figb1 holds the x of the
                // last vertex before figk with a different x.
                for (int figi = 0; figi < figl2; figi++) {
                    int figj = figi;
                    // Edges with equal x at both ends are skipped, since a column scan never
                    // crosses a vertical edge.
                    if (p[figk] != p[figj]) {
                        Edge fige = new Edge();
                        if (p[figk] < p[figj]) {
                            // find the next vertex with a different x coordinate
                            int fign = figj + 1 < figl2 ? figj + 1 : 0;
                            while (p[figj] == p[fign]) {
                                fign = fign + 1 < figl2 ? fign + 1 : 0;
                            }
                            // Rightward edge: fign wraps around to the next vertex with a new x,
                            // which tells addEdge whether the path keeps going right past figj.
                            addEdge(edgeList, figk, figj, p[fign], fige, p, q);
                        } else {
                            // Leftward edge is stored left to right, so i is its left end; figb1
                            // tells whether the path arrived from further right.
                            addEdge(edgeList, figj, figk, figb1, fige, p, q);
                        }
                        // Remember this edge's start x for the next leftward edge.
                        figb1 = p[figk];
                    }
                    figk = figj;
                }

                // Scan each column: activate new edges, fill between pairs, retire and advance
                // edges, then resort.
                for (int col = ety1; col <= ety2; col++) {

                    // move the edges starting at this column into the active edge table
                    Edge aetNext = edgeList[col].next;
                    while (aetNext != null) {
                        Edge aetNextNext = aetNext.next;
                        insertEdge(aet, aetNext);
                        aetNext = aetNextNext;
                    }

                    // fill between pairs of intersections
                    Edge lower = aet.next;
                    while (lower != null) {
                        Edge upper = lower.next;
                        // Lower bound rounds to nearest and upper truncates, e.g. 3.4 to 7.9 fills
                        // rows 3..7 and 3.6 to 7.9 fills rows 4..7.
                        int a2 = (int) (lower.intersect + 0.5f);
                        int b2 = (int) upper.intersect;

                        if (a2 <= layer.cy2 && b2 >= layer.cy1) {
                            // Do not draw below or above the clip
                            if (a2 < layer.cy1) {
                                a2 = layer.cy1;
                            }
                            if (b2 > layer.cy2) {
                                b2 = layer.cy2;
                            }
                            for (int row = a2; row <= b2; row++) {
                                // The overlay is row-major, so pixel (col, row) sits at row *
                                // width + col.
                                final int index = row * layer.width + col;
                                layer.overlay[index]++;
                            }
                        }

                        // Intersections are taken in consecutive pairs, each pair bounding one
                        // inside run of the column.
                        lower = upper.next;
                    }

                    // remove finished edges and advance the intersections of the others
                    Edge head = aet;
                    Edge edge = aet.next;
                    while (edge != null) {
                        // An edge whose last column is this one is unlinked; head trails edge so
                        // its next can be rewired.
                        if (col >= edge.upper) {
                            edge = edge.next;
                            head.next = head.next.next;
                        } else {
                            // Move the intersection to the next column by the slope, dy per
                            // column.
                            edge.intersect += edge.dPerScan;
                            head = edge;
                            edge = edge.next;
                        }
                    }

                    // resort the list with an insertion sort
                    edge = aet.next;
                    // Edges that cross swap order once advanced, so the list is emptied and every
                    // edge reinserted in intersect order.
                    aet.next = null;
                    while (edge != null) {
                        Edge following = edge.next;
                        insertEdge(aet, edge);
                        edge = following;
                    }
                    // This column's bucket is spent; its edges now live in or have left the active
                    // list.
                    edgeList[col].next = null;
                }
            }
        }

    }


    /**
     * Insert node into list, sorted by intersection.
     *
     * @param list the list the edge is inserted into
     * @param edge the edge to be inserted
     */
    private static void insertEdge(Edge list, Edge edge) {
        Edge pointer = list;
        Edge forward = pointer.next;
        // Stops at the first edge with a larger intersect, so an edge with an equal value goes
        // after the existing ones.
        while (forward != null) {
            if (edge.intersect < forward.intersect) {
                // Clearing forward ends the loop while pointer stays on the insertion point.
                forward = null;
            } else {
                pointer = forward;
                forward = forward.next;
            }
        }
        edge.next = pointer.next;
        pointer.next = edge;
    }

    /**
     * Add an edge to edgeList.
     *
     * @param edgeList The Edgelist that should be affected
     * @param i        start vertex of the edge
     * @param j        end vertex of the edge
     * @param b5       x coordinate deciding whether the end column is included
     * @param data     the edge to fill in
     * @param p        the x coordinates of the vertices
     * @param q        the y coordinates of the vertices
     */
    private void addEdge(Edge[] edgeList, int i, int j, int b5, Edge data, int[] p, int[] q) {
        // Slope in rows per column, e.g. from (2, 10) to (6, 18) gives 8 / 4 = 2.0.
        data.dPerScan = (float) (q[j] - q[i]) / (p[j] - p[i]);
        data.intersect = q[i];

        if (p[i] < layer.cx1) {
            // An edge starting left of the clip begins at column cx1, so its y is advanced by the
            // skipped columns, e.g. slope 2 and 3 columns adds 6.
            data.intersect = data.intersect + data.dPerScan * (layer.cx1 - p[i]);
        }

        // If the path continues right beyond p[j] (b5 > p[j]), the next edge owns the shared
        // column, so this edge stops one before; e.g. end 5 with next x 8 gives upper 4, next x 3
        // gives 5, counting the turning vertex on both edges.
        if (p[j] < b5) {
            data.upper = p[j] - 1;
        } else {
            data.upper = p[j];
        }

        // Edges wholly right or left of the clip columns are never scanned.
        if (p[i] > layer.cx2 || data.upper < layer.cx1) {
            // No need to add that edge
        } else {
            // Edges beginning left of the clip are bucketed at cx1, where scanning starts.
            Edge edge = edgeList[Math.max(layer.cx1, p[i])];
            insertEdge(edge, data);
        }
    }


    @Override
    public final void drawPoint(final Point2D point) {
        // The bounded visitor drops points outside the layer's width and height, including
        // negative coordinates.
        if (point != null) {
            // Coordinates are truncated to integers.
            layer.boundedVisitor.process((int) point.getX(), (int) point.getY());
        }
    }

    @Override
    public final void fillCircle(final Rectangle2D r) {
        // Ellipses at most two pixels wide or tall are counted as their bounding rectangle.
        if (r.getWidth() <= 2 || r.getHeight() <= 2) {
            fillRectangle2D(r);
        } else {
            // Use Bresenham's ellipse algorithm

            int Xradius = (int) (r.getWidth() / 2.0);
            // Radii are truncated, e.g. width 7.0 gives 3 and height 10.0 gives 5.
            int Yradius = (int) (r.getHeight() / 2.0);

            int X = 0;
            int Y = Yradius;

            // Xcrt is an integer error term for the step point (X, Y), updated by adding XTdx on
            // an X step and Ycrt on a Y step; these increments grow by Add and Adx.
            long Xrsq = Xradius * Xradius;
            long Yrsq = Yradius * Yradius;
            long Xoff = 3 * Xrsq / 4 + 1;
            long Yoff = 3 * Yrsq / 4 + 1;
            long Xcrt = Yrsq + Xrsq - 2 * Xrsq * Yradius;
            long Ycrt = Xrsq * (3 - Y - Y);
            long XTdx = Yrsq * 3;
            long Add = Yrsq + Yrsq;
            long Adx = Xrsq + Xrsq;


            // outerStrip grows from the top row down and innerStrip from the bottom row up as
            // mirror images; width & 1 starts an odd width with its centre column and an even one
            // empty, e.g. width 8 starts at x+4 and one X step covers x+3..x+4.
            Rectangle outerStrip = new Rectangle((int) r.getX() + Xradius, (int) r.getY(), (int) r.getWidth() & 1, 1);
            Rectangle innerStrip = new Rectangle((int) r.getX() + Xradius, (int) (r.getY() + r.getHeight()) - 1, (int) r.getWidth() & 1, 1);

            while (Y > 0) {
                // The error term picks a horizontal step, a vertical step, or both at once.
                if (Xcrt + Xrsq * Y < Xoff) {

                    X++;
                    Xcrt += XTdx;
                    XTdx += Add;

                    // A horizontal step widens both strips by one column on each side.
                    outerStrip.x--;
                    outerStrip.width += 2;

                    innerStrip.x--;
                    innerStrip.width += 2;
                } else if (Xcrt - Yrsq * X >= Yoff) {
                    Y--;
                    Xcrt += Ycrt;
                    Ycrt += Adx;

                    // A vertical step adds a row: outerStrip extends downward and innerStrip
                    // upward.
                    outerStrip.height++;

                    innerStrip.height++;
                    innerStrip.y--;
                } else {
                    X++;
                    Y--;
                    Xcrt += XTdx + Ycrt;
                    XTdx += Add;
                    Ycrt += Adx;

                    // On a diagonal step a non-empty strip pair is finished; an empty even-width
                    // strip just keeps growing.
                    if (outerStrip.width > 0 && outerStrip.height > 0) {
                        // Strips are filled only while a row stays between them; otherwise the
                        // rows are left for the middle block after the loop.
                        if (outerStrip.y + outerStrip.height < innerStrip.y) {
                            fillRectangle2D(outerStrip);
                            fillRectangle2D(innerStrip);
                        }

                        // The next strips start one row inside the finished ones, height one.
                        outerStrip.y += outerStrip.height;
                        outerStrip.height = 1;

                        innerStrip.y--;
                        innerStrip.height = 1;
                    } else {
                        outerStrip.height++;

                        innerStrip.height++;
                        innerStrip.y--;
                    }
                    outerStrip.x--;
                    outerStrip.width += 2;

                    innerStrip.x--;
                    innerStrip.width += 2;
                }
            }

            // The strips have not met, so the middle band from the top strip to the bottom of
            // innerStrip is filled at full width.
            if (outerStrip.y < innerStrip.y) {

                outerStrip.x = (int) r.getX();
                outerStrip.width = (int) r.getWidth();

                outerStrip.height = innerStrip.y + innerStrip.height - outerStrip.y;

                fillRectangle2D(outerStrip);
            } else if (X <= Xradius) {
                outerStrip.x = (int) r.getX();
                outerStrip.width = (int) r.getWidth();
                outerStrip.height = outerStrip.y + outerStrip.height - innerStrip.y;
                outerStrip.y = innerStrip.y;
                fillRectangle2D(outerStrip);
            }
        }
    }

    private void fillSpan(int a2, int y, int b2) {
        // Rows outside the clip are skipped entirely.
        if (y < layer.cy1 || y > layer.cy2) {
            return;
        }
        // Both ends inside the clip columns allow unchecked writes; otherwise the checked visitor
        // tests each pixel against the layer's width and height.
        if (a2 >= layer.cx1 && a2 <= layer.cx2 && b2 >= layer.cx1 && b2 <= layer.cx2) {
            for (int x = a2; x <= b2; x++) {
                layer.unboundedVisitor.process(x, y);
            }
        } else {
            for (int x = a2; x <= b2; x++) {
                layer.boundedVisitor.process(x, y);
            }
        }
    }

    @Override
    public final void fillRectangle2D(final Rectangle2D rectangle) {
        // Inclusive end column, e.g. x 1.5 and width 3 give (int) 4.5 - 1 = 3, so columns 1..3 are
        // filled.
        final int b2 = (int) (rectangle.getX() + rectangle.getWidth()) - 1;
        // The height is compared as a double, so 2.5 fills three rows.
        for (int y = 0; y < rectangle.getHeight(); y++) {
            fillSpan((int) rectangle.getX(), (int) (rectangle.getY() + y), b2);
        }
    }

    @Override
    public final void fillRectangle(int x1, int y1, final int width, final int height) {
        // fillSpan takes an inclusive end
        final int b2 = x1 + width - 1;
        // A zero or negative width or height fills nothing, since the loops do not run.
        for (int y = 0; y < height; y++) {
            fillSpan(x1, y1 + y, b2);
        }
    }

    @Override
    public final void beginPath() {
        // Path building is not supported; shapes must be passed whole to draw or fill.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void moveTo(final double x, final double y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void lineTo(final double x, final double y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void closePath() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void stroke() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void fill() {
        throw new UnsupportedOperationException();
    }
}
