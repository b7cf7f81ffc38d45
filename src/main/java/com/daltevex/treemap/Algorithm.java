package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A layout algorithm: gives each child of a parent a shape inside the parent's shape, in
 * proportion to the children's sizes.
 */
public interface Algorithm<N, Row, Column, Color, Font> {
    /**
     * Called once before the nodes are laid out.
     */
    void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker);

    /**
     * Lays out the children inside the shape; sumSizes is the sum of their sizes. The vanishing
     * points give the directions: horizontal 4 is left to right, 2 right to left; vertical 3 is
     * top to bottom, 1 bottom to top.
     *
     * @return true if the worker was cancelled
     */
    boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker);

    /**
     * Lays out the children bottom up, before the top down pass, once they are laid out
     * themselves; with no shape given (null), the parent gets the shape that holds them. Nothing
     * by default.
     *
     * @return true if the worker was cancelled
     */
    default boolean depthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        // Returning false reports no cancellation and does nothing, so algorithms without a
        // bottom-up pass leave all shapes to breadthFirstLayout.
        return false;
    }

    /**
     * Called once after all nodes are laid out.
     */
    void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root);

    /**
     * @return true if this algorithm can lay out children inside the given shape
     */
    boolean isCompatible(Shape shape);

    /**
     * @return true if the children fill the whole parent shape
     */
    boolean isSpaceFilling();

    /**
     * Tells callers whether leaf labels can be drawn on the shapes this algorithm produces.
     */
    boolean isRenderingLeafLabelsSupported();
}
