package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Bar layout: the children are bars of equal width side by side on the bottom of the parent,
 * their heights in proportion to their sizes (the largest fills the height).
 */
public class BarAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public BarAlgorithm() {
        super("Bar", false);
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        double max = 0;
        for (MutableTreeMapNode child : children) {
            max = Math.max(max, child.getSize());
        }
        double width = bounds.getWidth() / Math.max(1, children.length);
        for (int i = 0; i < children.length; i++) {
            double height = max > 0 ? bounds.getHeight() * children[i].getSize() / max : 0;
            place(children[i], bounds, bounds.getX() + i * width, bounds.getMaxY() - height, width, height, horizontalVanishingPoint, 3);
        }
        return worker != null && worker.isCancelled();
    }
}
