/*
 * Partitions an ordered run of children into rectangles by recursion. breadthFirstLayout starts
 * layout on the whole parent bounds; each call picks a pivot through the pluggable Pivot strategy,
 * cuts the rectangle along its longer side into up to three bands, places the pivot directly and
 * recurses into the other bands. Each child ends up placed once, through the base class's place
 * method, and keeps its position in the order. The worker's cancellation flag is read only after
 * the whole recursion has finished.
 */
package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Ordered (pivot) layout: a pivot child is chosen; the children before it fill a band along the
 * longer side, the pivot and the children that follow it (as many as keep the pivot nearest to
 * square) fill the next band, and the rest the last band; each band is laid out again the same
 * way. The order of the children stays readable.
 */
public class PivotByAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {

    /**
     * Chooses the pivot among the children from..to.
     */
    public interface Pivot {
        /**
         * from is inclusive and to exclusive as layout passes them, and layout relies on the
         * result lying in that range.
         */
        int pivot(MutableTreeMapNode[] children, int from, int to);
    }

    /**
     * The child where the sizes before and after come nearest to equal.
     */
    public static class SplitSize implements Pivot {
        /**
         * Sizes 1, 2, 3, 4 give differences 9, 6, 1 and 6, so index 2 wins; the strict comparison
         * keeps the earliest index on ties.
         */
        public int pivot(MutableTreeMapNode[] children, int from, int to) {
            double total = sum(children, from, to);
            double running = 0;
            int best = from;
            double bestDifference = Double.MAX_VALUE;
            for (int i = from; i < to; i++) {
                double before = running;
                double after = total - running - children[i].getSize();
                double difference = Math.abs(before - after);
                if (difference < bestDifference) {
                    bestDifference = difference;
                    best = i;
                }
                running += children[i].getSize();
            }
            return best;
        }

        @Override
        public String toString() {
            return "Split Size";
        }
    }

    /**
     * The largest child.
     */
    public static class Biggest implements Pivot {
        /**
         * The strict comparison keeps the earliest of equal sizes.
         */
        public int pivot(MutableTreeMapNode[] children, int from, int to) {
            int best = from;
            for (int i = from + 1; i < to; i++) {
                if (children[i].getSize() > children[best].getSize()) {
                    best = i;
                }
            }
            return best;
        }

        @Override
        public String toString() {
            return "Biggest";
        }
    }

    /**
     * The child in the middle of the order.
     */
    public static class Middle implements Pivot {
        public int pivot(MutableTreeMapNode[] children, int from, int to) {
            // A range of two children picks the second, e.g. from 0 to 2 gives 1.
            return (from + to) / 2;
        }

        @Override
        public String toString() {
            return "Middle";
        }
    }

    private final Pivot pivot;

    public PivotByAlgorithm(Pivot pivot) {
        this.pivot = pivot;
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        layout(bounds, bounds, children, 0, children.length, horizontalVanishingPoint, verticalVanishingPoint);
        return worker != null && worker.isCancelled();
    }

    /**
     * container is passed unchanged to place at every level, while r shrinks to the band being
     * filled.
     */
    private void layout(Rectangle2D container, Rectangle2D r, MutableTreeMapNode[] children, int from, int to, int horizontalVanishingPoint, int verticalVanishingPoint) {
        if (to <= from) {
            return;
        }
        // A single child takes the whole rectangle, which ends the recursion.
        if (to - from == 1) {
            place(children[from], container, r.getX(), r.getY(), r.getWidth(), r.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
            return;
        }
        double total = sum(children, from, to);
        int p = pivot.pivot(children, from, to);
        // Bands are cut along the longer side; a square counts as wide.
        boolean alongWidth = r.getWidth() >= r.getHeight();
        double length = alongWidth ? r.getWidth() : r.getHeight();
        double breadth = alongWidth ? r.getHeight() : r.getWidth();

        // Band 1: the children before the pivot.
        double length1 = share(sum(children, from, p), total, p - from, to - from) * length;

        // Band 2: the pivot and the children after it that keep the pivot nearest to square.
        double pivotSize = children[p].getSize();
        int end = p + 1;
        double bestRatio = Double.MAX_VALUE;
        // Tries each end of band 2 and keeps the one that makes the pivot's own rectangle nearest
        // to square. For two children of size 4 in a 100x50 rectangle with the first as pivot,
        // ending at 1 gives a 50x50 pivot (ratio 1) and ending at 2 gives 100x25 (ratio 4), so the
        // second child goes to band 3.
        for (int k = p + 1; k <= to; k++) {
            double bandSize = sum(children, p, k);
            double length2 = share(bandSize, total, k - p, to - from) * length;
            // With zero sizes the band's breadth is split equally among its members.
            double pivotBreadth = bandSize > 0 ? breadth * pivotSize / bandSize : breadth / (k - p);
            double ratio = length2 > 0 && pivotBreadth > 0 ? Math.max(length2 / pivotBreadth, pivotBreadth / length2) : Double.MAX_VALUE;
            if (ratio < bestRatio) {
                bestRatio = ratio;
                end = k;
            }
        }
        // Recomputes the chosen band's measures, which the loop does not keep.
        double bandSize = sum(children, p, end);
        double length2 = share(bandSize, total, end - p, to - from) * length;
        double pivotBreadth = bandSize > 0 ? breadth * pivotSize / bandSize : breadth / (end - p);

        // Within band 2 the pivot takes the first pivotBreadth across, and its followers take the
        // rest of the breadth beside it.
        Rectangle2D r1 = band(r, alongWidth, 0, length1, 0, breadth);
        Rectangle2D rp = band(r, alongWidth, length1, length2, 0, pivotBreadth);
        Rectangle2D r2 = band(r, alongWidth, length1, length2, pivotBreadth, breadth - pivotBreadth);
        Rectangle2D r3 = band(r, alongWidth, length1 + length2, length - length1 - length2, 0, breadth);

        layout(container, r1, children, from, p, horizontalVanishingPoint, verticalVanishingPoint);
        place(children[p], container, rp.getX(), rp.getY(), rp.getWidth(), rp.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
        layout(container, r2, children, p + 1, end, horizontalVanishingPoint, verticalVanishingPoint);
        layout(container, r3, children, end, to, horizontalVanishingPoint, verticalVanishingPoint);
    }

    /**
     * A zero total falls back to counts, so 2 of 4 children get half the length.
     */
    private static double share(double size, double total, int count, int totalCount) {
        return total > 0 ? size / total : count / (double) totalCount;
    }

    /**
     * Maps lengths along the long side and breadths across it onto x, y, width and height,
     * swapping axes for a tall rectangle.
     */
    private static Rectangle2D band(Rectangle2D r, boolean alongWidth, double offset, double length, double breadthOffset, double breadth) {
        if (alongWidth) {
            return new Rectangle2D.Double(r.getX() + offset, r.getY() + breadthOffset, length, breadth);
        }
        return new Rectangle2D.Double(r.getX() + breadthOffset, r.getY() + offset, breadth, length);
    }

    @Override
    public String toString() {
        // Named after the pivot strategy, e.g. "Pivot by Split Size".
        return "Pivot by " + pivot;
    }
}
