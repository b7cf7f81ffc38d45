/*
 * Builds a Java2D transform from world to screen coordinates out of two one-dimensional axis
 * transforms, scaling each axis by screen size over world range.
 */
package com.daltevex.transform;

import java.awt.geom.AffineTransform;

public class ScreenTransformHelper {

    /**
     * A zero world range on either axis makes its scale infinite.
     */
    public static AffineTransform worldToScreen(OneDScreenTransform xModel, OneDScreenTransform yModel) {
        // World minimum maps to screen 0 on both axes, so y values grow downward, the inverted
        // layout.
        if (yModel.isWorldCoordinatesInverted()) {
            double xs = xModel.getScreenSize() / xModel.getWorldRange();
            double ys = yModel.getScreenSize() / yModel.getWorldRange();
            AffineTransform at = new AffineTransform();
            at.setToScale(xs, ys);
            at.translate(-xModel.getWorldMin(), -yModel.getWorldMin());
            return at;
        } else {
            double xs = xModel.getScreenSize() / xModel.getWorldRange();
            double ys = yModel.getScreenSize() / yModel.getWorldRange();
            double tx = -xModel.getWorldMin() * xs;
            // Flips y so the world minimum lands at the bottom. Example: world 0..10 on 200 pixels
            // gives a scale of 20, so 0 maps to 200 and 10 maps to 0.
            double ty = yModel.getWorldMin() * ys + yModel.getScreenSize();
            AffineTransform at = new AffineTransform(xs, 0, 0, -ys, tx, ty);
            return at;
        }
    }
}
