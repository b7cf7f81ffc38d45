package com.zalrora;

import com.daltevex.geom.Shape;

/**
 * A node of a treemap as the layout algorithms see it: a size, and the shape the layout gives it.
 */
public interface TreeMapNode {
    double getSize();

    Shape getShape();

    /**
     * The layout algorithms store the shape they compute for the node here.
     */
    void setShape(Shape shape);

    boolean hasNoChildren();
}
