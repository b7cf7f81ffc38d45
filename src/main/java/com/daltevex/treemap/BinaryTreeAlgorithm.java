package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Binary tree layout: the children, in the given order, are cut into two halves of equal count,
 * which share the parent across its longer side in proportion to their sizes; each half is cut
 * again until one child is left.
 */
public class BinaryTreeAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        layout(bounds, bounds, children, 0, children.length, horizontalVanishingPoint, verticalVanishingPoint);
        // Reports cancellation only after the whole recursion has run.
        return worker != null && worker.isCancelled();
    }

    /**
     * Where the children from..to are cut in two: the first index of the second half.
     */
    protected int split(MutableTreeMapNode[] children, int from, int to) {
        // Rounds up, so an odd count gives the first half the extra child: children 0..5 split at
        // 3, three before and two after.
        return (from + to + 1) / 2;
    }

    /**
     * The container stays the parent's bounds at every level of recursion; only r shrinks.
     */
    private void layout(Rectangle2D container, Rectangle2D r, MutableTreeMapNode[] children, int from, int to, int horizontalVanishingPoint, int verticalVanishingPoint) {
        // One child takes the whole remaining rectangle. This check comes before the empty test,
        // and an empty range places nothing.
        if (to - from == 1) {
            place(children[from], container, r.getX(), r.getY(), r.getWidth(), r.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
            return;
        }
        if (to <= from) {
            return;
        }
        int middle = split(children, from, to);
        double total = sum(children, from, to);
        // With a zero total the split follows the counts, so no share becomes NaN: 3 of 5 children
        // get 0.6 of the side.
        double share = total > 0 ? sum(children, from, middle) / total : (middle - from) / (double) (to - from);
        Rectangle2D first;
        Rectangle2D second;
        // Cuts across the longer side, with a tie cutting the width, so the pieces stay closer to
        // square.
        if (r.getWidth() >= r.getHeight()) {
            double w = r.getWidth() * share;
            first = new Rectangle2D.Double(r.getX(), r.getY(), w, r.getHeight());
            second = new Rectangle2D.Double(r.getX() + w, r.getY(), r.getWidth() - w, r.getHeight());
        } else {
            double h = r.getHeight() * share;
            first = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), h);
            second = new Rectangle2D.Double(r.getX(), r.getY() + h, r.getWidth(), r.getHeight() - h);
        }
        layout(container, first, children, from, middle, horizontalVanishingPoint, verticalVanishingPoint);
        layout(container, second, children, middle, to, horizontalVanishingPoint, verticalVanishingPoint);
    }

    @Override
    public String toString() {
        return "Binary Tree";
    }
}
