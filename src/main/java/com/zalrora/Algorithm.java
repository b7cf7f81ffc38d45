package com.zalrora;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.geom.AwtShapes;
import com.daltevex.geom.Ellipse2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

import java.util.Arrays;

/**
 * A layout algorithm: gives each child of a parent a shape inside the parent's shape, in
 * proportion to the children's sizes. An algorithm lays out in one of two passes: top down
 * (breadth first: a parent's shape is known before its children's) or bottom up (depth first: a
 * parent's shape comes from its laid out children); the pass it does not use does nothing.
 * It is also an algorithm of com.daltevex.treemap's models, whose nodes and java.awt.geom shapes
 * it hands on to its own.
 */
public interface Algorithm<N, Row, Column, Color, Font> extends com.daltevex.treemap.Algorithm<N, Row, Column, Color, Font> {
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
        // Does nothing and reports not cancelled, so a bottom up algorithm overrides only
        // depthFirstLayout.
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

    default void startLayout(java.awt.geom.Rectangle2D bounds, com.daltevex.treemap.TreeMapModel<N, Row, Column, Color, Font> model, N root, com.daltevex.treemap.TreeMapWorker worker) {
        // bounds is a java.awt.geom.Rectangle2D, so toGeom returns a Rectangle2D and the cast
        // holds; null bounds stays null. A model or worker not of this package arrives as null, so
        // implementations see null there.
        startLayout((Rectangle2D) toGeom(bounds), model instanceof TreeMapModel ? (TreeMapModel<N, Row, Column, Color, Font>) model : null, root, worker(worker));
    }

    default boolean breadthFirstLayout(java.awt.Shape shape, com.daltevex.treemap.MutableTreeMapNode parent, com.daltevex.treemap.MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, com.daltevex.treemap.TreeMapWorker worker) {
        // The children are wrapped anew on each call. The wrappers write through, so shapes set on
        // them reach the caller's nodes.
        return breadthFirstLayout(toGeom(shape), node(parent), nodes(children), sumSizes, horizontalVanishingPoint, verticalVanishingPoint, worker(worker));
    }

    default boolean depthFirstLayout(java.awt.Shape shape, com.daltevex.treemap.MutableTreeMapNode parent, com.daltevex.treemap.MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, com.daltevex.treemap.TreeMapWorker worker) {
        return depthFirstLayout(toGeom(shape), node(parent), nodes(children), sumSizes, horizontalVanishingPoint, verticalVanishingPoint, worker(worker));
    }

    default void finishLayout(java.awt.geom.Rectangle2D bounds, com.daltevex.treemap.TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        // As in startLayout, a model not of this package arrives as null.
        finishLayout((Rectangle2D) toGeom(bounds), model instanceof TreeMapModel ? (TreeMapModel<N, Row, Column, Color, Font>) model : null, root);
    }

    default boolean isCompatible(java.awt.Shape shape) {
        // An awt ellipse is checked as an ellipse; any other awt shape is checked as its bounding
        // rectangle. A polygon, for example, passes wherever rectangles do.
        return isCompatible(toGeom(shape));
    }

    private static TreeMapWorker worker(com.daltevex.treemap.TreeMapWorker worker) {
        // A worker only of com.daltevex.treemap becomes null, so cancellation can't be reported
        // through it.
        return worker instanceof TreeMapWorker ? (TreeMapWorker) worker : null;
    }

    private static MutableTreeMapNode[] nodes(com.daltevex.treemap.MutableTreeMapNode[] nodes) {
        // A new array of wrappers in the same order. A null array throws NullPointerException from
        // Arrays.stream.
        return Arrays.stream(nodes).map(Algorithm::node).toArray(MutableTreeMapNode[]::new);
    }

    /**
     * The node as this package's algorithms see it: its shape in this package's shapes.
     */
    private static MutableTreeMapNode node(com.daltevex.treemap.MutableTreeMapNode node) {
        // The wrapper holds no state; every call reads or writes the wrapped node, which stays the
        // only copy.
        return new MutableTreeMapNode() {
            public void setSize(double size) {
                node.setSize(size);
            }

            public double getSize() {
                return node.getSize();
            }

            public Shape getShape() {
                // A new converted shape is returned on each call, so changing it leaves the node
                // unchanged; setShape must be called.
                return toGeom(node.getShape());
            }

            public void setShape(Shape shape) {
                node.setShape(toAwt(shape));
            }

            public boolean hasNoChildren() {
                return node.hasNoChildren();
            }
        };
    }

    /**
     * Circles stay circles; any other shape is taken by its bounds, all that circle packing, the
     * layout of this package the TreeMap program offers, reads of it.
     */
    private static Shape toGeom(java.awt.Shape shape) {
        // Ellipses are checked before taking bounds, since getBounds2D would turn a circle into
        // its square.
        if (shape instanceof java.awt.geom.Ellipse2D) {
            java.awt.geom.Ellipse2D e = (java.awt.geom.Ellipse2D) shape;
            return new Ellipse2D.Double(e.getX(), e.getY(), e.getWidth(), e.getHeight());
        }
        // A null shape, or null bounds, gives null.
        java.awt.geom.Rectangle2D r = shape != null ? shape.getBounds2D() : null;
        return r != null ? new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()) : null;
    }

    private static java.awt.Shape toAwt(Shape shape) {
        // Ellipses and rectangles are copied directly into their awt counterparts.
        if (shape instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) shape;
            return new java.awt.geom.Ellipse2D.Double(e.getX(), e.getY(), e.getWidth(), e.getHeight());
        }
        if (shape instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) shape;
            return new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        // Any other shape goes through AwtShapes, and null stays null.
        return shape != null ? AwtShapes.toAwt(shape) : null;
    }
}
