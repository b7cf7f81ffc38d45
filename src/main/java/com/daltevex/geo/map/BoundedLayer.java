package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * A set of plottable objects with a rectangular bound.
 */
public interface BoundedLayer {

    /**
     * Union of the bounds of every contained item.
     */
    Rectangle2D getBounds();

    Iterable getItems();

}
