package com.daltevex.geom;

/**
 * A path in float precision.
 */
public final class GeneralPath extends Path2D {

    public GeneralPath() {
        // AWT GeneralPath stores coordinates as floats, so doubles passed in lose precision.
        super(new java.awt.geom.GeneralPath());
    }
}
