package com.daltevex.draw.zoom;

/**
 * This interface describes all methods that are necessary
 * in order to use fisheye zoom.
 */
public interface FisheyeTransform {
   /**
    * Transforms a double precision number in a unit coordinate system
    * with a fisheye zoom. If the value is outside the focus area the
    * value is mapped into a margin depending on focus width and zoom
    * factor.
    */
    double fisheyeX(double x);

    /**
     * Transforms a double precision number in a unit coordinate system
     * with a fisheye zoom. If the value is outside the focus area the
     * value is mapped into a margin depending on focus height and zoom
     * factor.
     */
    double fisheyeY(double y);

    /**
     * Inverse transforms a number into the unit coordinate system.
     */
    double inverseFisheyeX(double x);

    /**
     * Inverse transforms a number into the unit coordinate system.
     */
    double inverseFisheyeY(double y);
}
