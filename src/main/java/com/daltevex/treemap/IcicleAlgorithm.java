package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Icicle layout: each level of the tree is a band across the whole width, one below the other;
 * the children of a node share the width of the node in the next band, in proportion to their
 * sizes.
 */
public class IcicleAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public IcicleAlgorithm() {
        super("Icicle", false);
    }

    private Rectangle2D bounds;
    private int levels = 1;

    @Override
    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
        this.bounds = bounds;
        int rootLevel = model.getLevel(root);
        // Reset on every layout so that a deeper earlier tree does not thin the bands. Starting at
        // 1 keeps the band height from dividing by zero when the root has no children.
        levels = 1;
        for (N node : model.depthFirstIterator(root)) {
            // Counts levels below the root. For example, a root at level 2 with leaves at level 5
            // gives 3 bands.
            levels = Math.max(levels, model.getLevel(node) - rootLevel);
        }
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        // Without startLayout, the shape itself is taken as the whole area.
        Rectangle2D area = bounds != null ? bounds : shape.getBounds2D();
        Rectangle2D own = parent.getShape() != null ? parent.getShape().getBounds2D() : shape.getBounds2D();
        double band = area.getHeight() / levels;
        // The root covers the whole area; its children take the first band.
        double y = own.getHeight() >= area.getHeight() - 1e-9 ? area.getY() : own.getMaxY();
        Rectangle2D row = new Rectangle2D.Double(own.getX(), y, own.getWidth(), band);
        slice(row, children, 0, children.length, sumSizes, true, horizontalVanishingPoint, 3);
        return worker != null && worker.isCancelled();
    }
}
