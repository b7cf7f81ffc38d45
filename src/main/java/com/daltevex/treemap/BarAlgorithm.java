package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Bar layout: the children are bars of equal width side by side, their lengths in proportion to
 * their sizes (the largest fills the parent). Vertical bars stand on the bottom of the parent,
 * horizontal bars start at its left side; the gap is the share of each bar's width left empty
 * between neighbours.
 */
public class BarAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    /**
     * The direction the bars grow in.
     */
    public enum Orientation {Horizontal, Vertical}

    private final double gap;
    private final Orientation orientation;

    public BarAlgorithm() {
        this(0, Orientation.Vertical);
    }

    public BarAlgorithm(double gap, Orientation orientation) {
        super("Bar", false);
        this.gap = gap;
        this.orientation = orientation;
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        double max = 0;
        for (MutableTreeMapNode child : children) {
            max = Math.max(max, child.getSize());
        }
        boolean vertical = orientation == Orientation.Vertical;
        // Each bar gets an equal slot along the row: the parent's extent divided by the child
        // count, with at least 1 as divisor so no children divides by nothing. E.g. 300 wide, 3
        // children: slots of 100; gap 0.2 gives an inset of 10 each side and bars 80 wide.
        double width = (vertical ? bounds.getWidth() : bounds.getHeight()) / Math.max(1, children.length);
        double inset = width * gap / 2;
        for (int i = 0; i < children.length; i++) {
            // Lengths are relative to the largest child, which gets the full length; when every
            // size is zero, all bars have zero length instead of dividing by zero.
            double share = max > 0 ? children[i].getSize() / max : 0;
            if (vertical) {
                double height = bounds.getHeight() * share;
                // The top is the bottom edge minus the length, so vertical bars grow upward from
                // the bottom.
                place(children[i], bounds, bounds.getX() + i * width + inset, bounds.getMaxY() - height, width - 2 * inset, height, horizontalVanishingPoint, 3);
            } else {
                place(children[i], bounds, bounds.getX(), bounds.getY() + i * width + inset, bounds.getWidth() * share, width - 2 * inset, 3, verticalVanishingPoint);
            }
        }
        // True only when the worker has been cancelled; a null worker counts as never cancelled.
        return worker != null && worker.isCancelled();
    }
}
