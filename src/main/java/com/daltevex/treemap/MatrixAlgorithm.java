package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Matrix layout: the children fill the cells of a grid of near-square cells in order, each as
 * a square centered in its cell whose area is in proportion to its size (the largest fills its
 * cell).
 */
public class MatrixAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public MatrixAlgorithm() {
        super("Matrix", false);
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        int n = children.length;
        // With no children nothing is placed, and cancellation is not checked.
        if (n == 0) {
            return false;
        }
        // As many columns as make the cells nearest to square.
        int columns = Math.max(1, (int) Math.round(Math.sqrt(n * bounds.getWidth() / Math.max(1e-9, bounds.getHeight()))));
        // Never more columns than children.
        columns = Math.min(columns, n);
        // Rounds up, so the last row may be partly empty.
        int rows = (n + columns - 1) / columns;
        double cellWidth = bounds.getWidth() / columns;
        double cellHeight = bounds.getHeight() / rows;
        double max = 0;
        for (MutableTreeMapNode child : children) {
            max = Math.max(max, child.getSize());
        }
        for (int i = 0; i < n; i++) {
            // The square root makes the area, not the side, proportional to size: a quarter of max
            // gives half the width and height. When max is 0, every square is empty.
            double share = max > 0 ? Math.sqrt(children[i].getSize() / max) : 0;
            double w = cellWidth * share;
            double h = cellHeight * share;
            double x = bounds.getX() + (i % columns) * cellWidth + (cellWidth - w) / 2;
            double y = bounds.getY() + (i / columns) * cellHeight + (cellHeight - h) / 2;
            place(children[i], bounds, x, y, w, h, horizontalVanishingPoint, verticalVanishingPoint);
        }
        return worker != null && worker.isCancelled();
    }
}
