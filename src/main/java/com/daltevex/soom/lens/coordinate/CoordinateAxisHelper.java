/*
 * Builds a java.awt AffineTransform that maps world points to screen pixels for a pair of axis
 * models. It uses only their screen sizes and world bounds; zoom, viewport and device inversion
 * are not applied.
 */
package com.daltevex.soom.lens.coordinate;

import java.awt.geom.AffineTransform;

public class CoordinateAxisHelper {

    public static AffineTransform worldToScreen(CoordinateAxisModel xModel, CoordinateAxisModel yModel) {

        // Only the y model's world inversion picks the branch; when it is set, worldMin maps to
        // pixel 0 and y grows with pixel y.
        if (yModel.getWorldCoordinatesInverted()) {
            final double xs = (double) xModel.getScreenSize() / xModel.getWorldRange();
            final double ys = (double) yModel.getScreenSize() / yModel.getWorldRange();
            AffineTransform at = new AffineTransform();
            at.setToScale(xs, ys);
            at.translate(-xModel.getWorldMin(), -yModel.getWorldMin());
            return at;
        } else {
            final double xs = (double) xModel.getScreenSize() / xModel.getWorldRange();
            final double ys = (double) yModel.getScreenSize() / yModel.getWorldRange();
            final double tx = -xModel.getWorldMin() * xs;
            // Example: y screen size 200 and world 0..50 give ys 4 and ty 200, so world y 0 maps
            // to 200 and world y 50 maps to 0.
            final double ty = yModel.getWorldMin() * ys + yModel.getScreenSize();
            AffineTransform at = new AffineTransform(xs, 0, // m00 = x scale, m01 = y shear
                    0, -ys,        // m10 = x shear, m11 = y scale (negated, because y is reversed)
                    tx, ty);       // m02 = x transl., m12 = y transl.
            return at;
        }
    }

}
