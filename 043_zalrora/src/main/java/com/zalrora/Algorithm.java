package com.zalrora;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * A layout algorithm: gives each child of a parent a shape inside the parent's shape, in
 * proportion to the children's sizes. An algorithm lays out in one of two passes: top down
 * (breadth first: a parent's shape is known before its children's) or bottom up (depth first: a
 * parent's shape comes from its laid out children); the pass it does not use does nothing.
 */
public interface Algorithm<N, Row, Column, Color, Font> {
    /**
     * @return the settings of the algorithm, or null when it has none
     */
    MutableProperties getProperties();

    /**
     * @return the nodes under root in the order the layout visits them
     */
    Iterable<N> iterator(TreeMapModel<N, Row, Column, Color, Font> model, N root);

    /**
     * Called once before the nodes are laid out.
     */
    void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker);

    /**
     * Lays out the children inside the parent's shape, top down; sumSizes is the sum of their
     * sizes. The vanishing points give the directions: horizontal 4 is left to right, 2 right to
     * left; vertical 3 is top to bottom, 1 bottom to top.
     *
     * @return true if the worker was cancelled
     */
    default boolean breadthFirstLayout(Shape parentBounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        return false;
    }

    /**
     * Lays out the children once they are laid out themselves, bottom up, and gives the parent the
     * shape that holds them.
     *
     * @return true if the worker was cancelled
     */
    default boolean depthFirstLayout(Shape parentBounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        return false;
    }

    /**
     * Called once after all nodes are laid out.
     */
    void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root);

    boolean isCompatible(Shape shape);

    boolean isRenderingLeafLabelsSupported();

    boolean isRenderingParentLabelSupported();

    /**
     * @return true if the children lie inside the parent's shape
     */
    boolean isChildContained();

    /**
     * @return true if parents are painted in their own color
     */
    boolean isColorParent();

    /**
     * @return true if the children fill the whole parent shape
     */
    boolean isSpaceFilling();
}
