package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;

/**
 * How much of a parent's rectangle is kept free around its children.
 */
public interface Nesting {
    /**
     * @param bounds the parent's rectangle
     * @param amount the nesting amount of the parent's field
     * @param header the height of the parent's header, kept free above the children
     * @return the rectangle left for the children
     */
    Rectangle2D nest(Rectangle2D bounds, double amount, double header);
}
