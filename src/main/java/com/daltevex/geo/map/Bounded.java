package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * An object that has a rectangle that can be drawn around it.
 */
public interface Bounded {

    /**
     * The smallest axis-aligned rectangle around the object.
     */
    Rectangle2D getBounds();

}
