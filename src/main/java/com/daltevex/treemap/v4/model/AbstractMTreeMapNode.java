package com.daltevex.treemap.v4.model;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treeplot.Spoint;
import com.daltevex.util.collection.Pair;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds per-node minimum enclosing circles and convex hulls over the children's values in a pair
 * of columns, computed in normalized space and returned in world coordinates.
 */
public abstract class AbstractMTreeMapNode<N extends AbstractMTreeMapNode<N, Row, Column>, Row, Column> extends AbstractTreeMapNode<N, Row, Column, Color, Font> {
    // cached minimum enclosing circles and convex hulls per (x, y) column pair
    private Map<Pair<Column, Column>, Ellipse2D> mecs;
    private Map<Pair<Column, Column>, GeneralPath> chs;

    AbstractMTreeMapNode(MTreeMapModel<N, Row, Column> model, CPColorFactory<Color> colorFactory, CPImageFactory imageFactory) {
        super(model, colorFactory, imageFactory);
    }

    public N getParent() {
        return super.getParent();
    }

    /**
     * Results are cached per pair of column indices. containsKey is used so that a null result is
     * cached too and not recomputed.
     */
    public Ellipse2D getMEC(TreeMapField<N, Column> xVariable, TreeMapField<N, Column> yVariable) {
        if (mecs == null) {
            mecs = new HashMap<Pair<Column, Column>, Ellipse2D>();
        }
        final Column xColumnIndex = xVariable.getIndex();
        final Column yColumnIndex = yVariable.getIndex();
        final Pair<Column, Column> pair = Pair.create(xColumnIndex, yColumnIndex);
        if (mecs.containsKey(pair)) {
            return mecs.get(pair);
        }
        double radius = 0.0;
        Spoint center = null;

        // Non-leaf children contribute four extreme points of their own circle, computed
        // recursively, so this circle encloses those points.
        final List<Spoint> points = getMECPoints(xVariable, yVariable);

        // Ok, find the minimum enclosing circle of this set of points.
        computeCHGraph(points);
        // With no points the center stays null, and null is cached and returned.
        if (points.size() == 1) {
            // The center is just the point itself.
            // Radius = 0, which it already is.
            center = points.get(0);
        } else if (points.size() > 1) {
            // This is the trickiest case.
            Spoint pp1 = points.get(0);  // Head of the hull list
            Spoint pp2;
            Spoint pp3;
            {
                Spoint p1 = pp1;
                Spoint p2 = p1.chnext;
                // With exactly two points they form a diameter.
                if (points.size() == 2) {
                    pp2 = p2;
                    pp3 = null;
                } else {
                    Spoint p3;
                    // Each pass picks the hull point p3 that sees (p1, p2) under the smallest
                    // angle. At 90 degrees or more every point lies inside the circle on diameter
                    // (p1, p2). If the triangle is obtuse at p2 or p1, that vertex is swapped for
                    // p3 and the search repeats. Otherwise the three points fix the circle.
                    while (true) {
                        // Find the hull point that sees (p1, p2) under the smallest angle.
                        p3 = null;
                        // Starting at 180 lets any other hull point become p3.
                        double nbtheta = 180.0;
                        {
                            Spoint lp3 = pp1;
                            // Walks the hull through chnext, which must form a cycle back to the
                            // head.
                            do {
                                if (lp3 != p1 && lp3 != p2) {
                                    double theta = Spoint.angleBetweenPoints(p1, lp3, p2);
                                    if (theta < nbtheta) {
                                        nbtheta = theta;
                                        p3 = lp3;
                                    }
                                }
                                assert lp3 != null;
                                lp3 = lp3.chnext;
                            } while (lp3 != pp1);
                        }
                        if (nbtheta >= 90.0) {
                            // There is no such point.
                            p3 = null;
                            break;
                        } else if (Spoint.angleBetweenPoints(p3, p2, p1) > 90.0) {
                            p2 = p3;
                        } else if (Spoint.angleBetweenPoints(p2, p1, p3) > 90.0) {
                            p1 = p3;
                        } else {
                            // We have our answer.  The circle passes through the 3 points.
                            break;
                        }
                    }
                    pp1 = p1;
                    pp2 = p2;
                    pp3 = p3;
                }
            }
            Spoint p1 = pp1;
            Spoint p2 = pp2;
            Spoint p3 = pp3;
            if (p3 == null) {
                // easy case:  p1 and p2 are the ends of a diameter.
                assert p2 != null;
                assert p1 != null;
                // Example: p1 (0,0) and p2 (2,0) give center (1,0) and radius 1.
                center = p1.add(p2.subtract(p1).scale(0.5));
                radius = p1.distance(center);
            } else {
                // The center is the intersection of the perpendicular
                // bisectors of (p1, p3) and (p1, p2).
                Spoint ch1 = p3.subtract(p1).scale(0.5);
                assert p2 != null;
                Spoint ch2 = p2.subtract(p1).scale(0.5);
                Spoint n1 = ch1.normalLeft();
                Spoint n2 = ch2.normalLeft();
                assert p1 != null;
                ch1 = p1.add(ch1);
                ch2 = p1.add(ch2);
                // Example: p1 (0,0), p2 (2,0) and p3 (0,2) give midpoints (1,0) and (0,1),
                // bisectors x=1 and y=1, center (1,1) and radius about 1.414. A null intersection
                // leaves center null, so null is cached.
                center = Spoint.infiniteLineIntersection(ch1, n1, ch2, n2);
                if (center != null) {
                    radius = center.distance(p1);
                }
            }
        }

        final Ellipse2D.Double mec;
        if (center != null) {
            // Each axis is mapped on its own, so the world shape is an ellipse whenever the two
            // axes scale differently.
            final Number x1 = normalizedToWorld(center.x - radius, xVariable);
            final Number y1 = normalizedToWorld(center.y - radius, yVariable);
            final Number x2 = normalizedToWorld(center.x + radius, xVariable);
            final Number y2 = normalizedToWorld(center.y + radius, yVariable);

            mec = new Ellipse2D.Double(x1.doubleValue(), y1.doubleValue(), x2.doubleValue() - x1.doubleValue(), y2.doubleValue() - y1.doubleValue());
        } else {
            mec = null;
        }

        mecs.put(pair, mec);
        return mec;
    }

    /**
     * Cached like getMEC. An empty point set yields an empty path, not null.
     */
    public GeneralPath getCH(TreeMapField<N, Column> xVariable, TreeMapField<N, Column> yVariable) {
        if (chs == null) {
            chs = new HashMap<Pair<Column, Column>, GeneralPath>();
        }
        final Column xColumnIndex = xVariable.getIndex();
        final Column yColumnIndex = yVariable.getIndex();
        final Pair<Column, Column> pair = Pair.create(xColumnIndex, yColumnIndex);
        if (chs.containsKey(pair)) {
            return chs.get(pair);
        }

        final List<Spoint> points = getCHPoints(xVariable, yVariable);

        // Ok, find the convex hull of this set of points.
        computeCHGraph(points);
        final GeneralPath path = new GeneralPath();
        if (points.size() > 0) {

            Spoint listHeadPnt = points.get(0);
            Spoint pnt = listHeadPnt;

            // Starts at the head and follows chprev until it is back at the head or meets a null
            // link.
            path.moveTo(normalizedToWorld(listHeadPnt.x, xVariable).doubleValue(), normalizedToWorld(listHeadPnt.y, yVariable).doubleValue());

            int c = 1;
            while (pnt.chprev != null && pnt.chprev != listHeadPnt) {
                pnt = pnt.chprev;
                path.lineTo(normalizedToWorld(pnt.x, xVariable).doubleValue(), normalizedToWorld(pnt.y, yVariable).doubleValue());
                c++;
            }
            path.closePath();
        }

        chs.put(pair, path);
        return path;
    }

    /**
     * Relies on points being chained through next from points.get(0), as addPoint arranges. The
     * hull is left in the chprev and chnext fields of those points.
     */
    void computeCHGraph(List<Spoint> points) {
        // We create the convex hull as a doubly linked list
        // using the nodes' chprev and chnext members.
        // We start the hull as a single point of the first Spoint
        // and then grow either sides by adding new points to
        // the outside local max and mins until we have
        // gone through the entire set.
        if (points.size() < 1) {
            return;
        }

        Spoint listHeadPnt = points.get(0);
        if (points.size() == 1) {
            // just one - trivial:
            listHeadPnt.chprev = listHeadPnt;
            listHeadPnt.chnext = listHeadPnt;
            return;
        }
        if (points.size() == 2) {
            listHeadPnt.chnext = listHeadPnt.next;
            listHeadPnt.chprev = listHeadPnt.next;
            listHeadPnt.next.chprev = listHeadPnt;
            listHeadPnt.next.chnext = listHeadPnt;
            return;
        }

        // Build the upper side of the hull by going through the list
        // maintaining a maximum spine.
        int stacksize = 2;
        Spoint stacktop = listHeadPnt.next;
        stacktop.chnext = null;
        stacktop.chprev = listHeadPnt;
        listHeadPnt.chnext = stacktop;
        listHeadPnt.chprev = null;
        Spoint looper = listHeadPnt.next.next;

        while (looper != null) {
            looper.chprev = null;
            looper.chnext = null;
            while (true) {
                // This is twice the signed area of (chprev, top, looper). Example: (0,0), (1,0),
                // (2,1) gives 1, so (1,0), below the chord, is popped. (0,0), (1,1), (2,0) gives
                // -2 and keeps (1,1).
                double turn = stacktop.chprev.x * (stacktop.y - looper.y) + stacktop.x * (looper.y - stacktop.chprev.y) + looper.x * (stacktop.chprev.y - stacktop.y);
                if (turn > 0.0) {
                    // A turn to the right means a turn
                    // off the maximum spine.  Remove the top of the stack:
                    stacktop = stacktop.chprev;
                    stacktop.chnext.chprev = null;
                    stacktop.chnext = null;
                    stacksize--;
                }

                // Popping stops at one entry, because the head has no chprev and another pass
                // would dereference null.
                if (turn > 0.0 && stacksize > 1) {
                    continue;
                }
                break;
            }

            // Add the new Spoint to the spine on the left to
            // maximize the spine
            stacktop.chnext = looper;
            looper.chprev = stacktop;
            stacktop = looper;
            stacksize++;
            looper = looper.next;
        }

        // Find the end of the upper spine.
        looper = listHeadPnt;
        while (looper.chnext != null) {
            looper = looper.next;
        }

        assert looper != listHeadPnt;
        // Start the minimum spine at the end of the upper spine,
        // closing it back to the list head.
        Spoint stackbottom = looper;
        stackbottom.chnext = listHeadPnt;
        stackbottom.chprev = null;
        listHeadPnt.chprev = stackbottom;
        stacksize = 2;
        looper = stackbottom.next;

        while (looper != null) {
            if (looper.chnext != null) {
                // Already on the hull: skip it.
                looper = looper.next;
                continue;
            }

            while (true) {
                // Same area test with the opposite sign, taken against the point after
                // stackbottom.
                double turn = stackbottom.chnext.x * (stackbottom.y - looper.y) + stackbottom.x * (looper.y - stackbottom.chnext.y) + looper.x * (stackbottom.chnext.y - stackbottom.y);
                if (turn < 0.0) {
                    // A turn off the minimal spine.
                    // Remove the top of the stack.
                    stackbottom = stackbottom.chnext;
                    stackbottom.chprev.chnext = null;
                    stackbottom.chprev = null;
                    stacksize--;
                }

                // Same one-entry guard as for the upper spine.
                if (turn < 0.0 && stacksize > 1) {
                    continue;
                }
                break;
            }

            // Add the new Spoint to the spine on the bottom to
            // minimize the spine.
            stackbottom.chprev = looper;
            looper.chnext = stackbottom;
            stackbottom = looper;
            stacksize++;
            looper = looper.next;
        }
    }

    private List<Spoint> getMECPoints(TreeMapField<N, Column> xVariable, TreeMapField<N, Column> yVariable) {
        List<Spoint> points = new ArrayList<Spoint>();
        Spoint treeRoot = null;

        for (final N pos : getChildren()) {
            if (pos.hasNoChildren()) {
                // Aggregates must be Numbers or the cast fails, and a null value is dropped in
                // addPoint.
                final Number xValue = worldToNormalized(((Number) model.getAggregateValue(pos, xVariable)), xVariable);
                final Number yValue = worldToNormalized(((Number) model.getAggregateValue(pos, yVariable)), yVariable);

                treeRoot = addPoint(points, treeRoot, xValue, yValue);
            } else {
                final Ellipse2D ellipse = pos.getMEC(xVariable, yVariable);
                if (ellipse != null) {
                    final Number x1 = worldToNormalized(ellipse.getMinX(), xVariable);
                    final Number xc = worldToNormalized(ellipse.getCenterX(), xVariable);
                    final Number x2 = worldToNormalized(ellipse.getMaxX(), xVariable);
                    final Number y1 = worldToNormalized(ellipse.getMinY(), yVariable);
                    final Number yc = worldToNormalized(ellipse.getCenterY(), yVariable);
                    final Number y2 = worldToNormalized(ellipse.getMaxY(), yVariable);

                    // Example: a child circle centered at (0.5, 0.5) with radius 0.2 adds (0.3,
                    // 0.5), (0.5, 0.3), (0.5, 0.7) and (0.7, 0.5).
                    treeRoot = addPoint(points, treeRoot, x1, yc);
                    treeRoot = addPoint(points, treeRoot, xc, y1);
                    treeRoot = addPoint(points, treeRoot, xc, y2);
                    treeRoot = addPoint(points, treeRoot, x2, yc);
                }
            }
        }
        return points;
    }

    List<Spoint> getCHPoints(TreeMapField<N, Column> xVariable, TreeMapField<N, Column> yVariable) {
        List<Spoint> points = new ArrayList<Spoint>();
        Spoint treeRoot = null;

        for (final N pos : getChildren()) {
            if (pos.hasNoChildren()) {
                final Number xValue = worldToNormalized(((Number) model.getAggregateValue(pos, xVariable)), xVariable);
                final Number yValue = worldToNormalized(((Number) model.getAggregateValue(pos, yVariable)), yVariable);

                treeRoot = addPoint(points, treeRoot, xValue, yValue);
            } else {
                // Recurses to the raw leaf points of the child, not its hull, and rebuilds them on
                // each call. Re-adding through addPoint drops duplicates across children.
                final List<Spoint> list = pos.getCHPoints(xVariable, yVariable);
                for (Spoint spoint : list) {
                    treeRoot = addPoint(points, treeRoot, spoint.x, spoint.y);
                }
            }
        }
        return points;
    }

    private Spoint addPoint(List<Spoint> points, Spoint treeRoot, Number xValue, Number yValue) {
        // A missing coordinate drops the point instead of failing.
        if (xValue == null || yValue == null) {
            return treeRoot;
        }

        final Spoint where = new Spoint(xValue.doubleValue(), yValue.doubleValue());

        // put the Spoint in a binary tree structure to make
        // de-duping easy.  Only points new to the tree are added to the list.
        if (treeRoot == null) {
            // no root... this starts the tree.
            points.add(0, where);
            return where;
        } else if (treeRoot.Insert(where)) {
            // true means that the Spoint inserted in the tree was added,
            // not a duplicate.
            if (where.prev == null) {
                points.add(0, where);
            } else {
                points.add(where);
            }
        }
        return treeRoot;
    }
}
