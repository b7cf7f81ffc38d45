package com.daltevex.rubberband;

import com.daltevex.transform.twod.TwoDScreenTransform;

/**
 * A rubber band kept in world coordinates, so that it follows the view when it zooms or pans.
 */
public class ScreenTransformRubberBand extends SimpleRubberBand {

    private final TwoDScreenTransform screenTransform;

    public ScreenTransformRubberBand(TwoDScreenTransform screenTransform) {
        this.screenTransform = screenTransform;
    }

    @Override
    double toWorldX(int x) {
        // Corners are stored as world points, so a zoom or pan between start and stretch keeps the
        // start corner on the same spot of the content.
        return screenTransform.getX().screenToWorld(x);
    }

    @Override
    double toWorldY(int y) {
        return screenTransform.getY().screenToWorld(y);
    }

    @Override
    double toScreenX(double x) {
        // The precise variant keeps fractions, since the result goes into a Rectangle2D.
        return screenTransform.getX().worldToScreenPrecise(x);
    }

    @Override
    double toScreenY(double y) {
        return screenTransform.getY().worldToScreenPrecise(y);
    }
}
