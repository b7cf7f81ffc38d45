package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Slice and dice: the children cut the parent in parallel slices across its longer side, so the
 * direction turns from one level to the next.
 */
public class SliceAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public SliceAlgorithm() {
        super("Slice and Dice", true);
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D r = shape.getBounds2D();
        // The direction flag is true when the bounds are at least as wide as tall. Cancellation is
        // reported only after all the children are sliced.
        slice(r, children, 0, children.length, sumSizes, r.getWidth() >= r.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
        return worker != null && worker.isCancelled();
    }
}
