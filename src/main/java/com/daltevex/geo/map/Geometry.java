package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * Represents a geometry.
 */
public interface Geometry extends Bounded {
    /**
     * Returns the bounds of this geometry.
     *
     * @return the bounds of this geometry.
     */
    Rectangle2D getBounds();
}
