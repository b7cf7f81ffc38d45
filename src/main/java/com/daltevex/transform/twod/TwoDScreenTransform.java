package com.daltevex.transform.twod;

import com.daltevex.transform.MutableOneDScreenTransform;
import com.daltevex.transform.ScreenTransformListener;

/**
 * Maps world coordinates to screen pixels along two axes.
 */
public interface TwoDScreenTransform {
    MutableOneDScreenTransform getX();

    MutableOneDScreenTransform getY();

    int xWorldToScreen(double x);

    int yWorldToScreen(double y);

    int getScreenWidth();

    /**
     * The world rectangle a screen rectangle covers, with a positive width and height also where an
     * axis is flipped.
     */
    default com.daltevex.igraphics.Rectangle2D screenToWorld(com.daltevex.igraphics.Rectangle r) {
        // Min and abs are needed because a flipped axis maps the larger pixel to the smaller world
        // value; for example, a vertical y of 100 pixels, no margins and world 0..10 maps pixels
        // 20 and 50 to 8 and 5, so y 5 and height 3.
        final double x1 = getX().screenToWorld(r.x);
        final double x2 = getX().screenToWorld(r.x + r.width);
        final double y1 = getY().screenToWorld(r.y);
        final double y2 = getY().screenToWorld(r.y + r.height);
        return new com.daltevex.igraphics.Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The screen rectangle of a world rectangle, corners rounded and ordered.
     */
    default com.daltevex.igraphics.Rectangle worldToScreen(com.daltevex.geom.Rectangle2D r) {
        // Each corner is rounded from the precise value on its own, so two world rectangles
        // sharing an edge also share the pixel edge.
        final int x1 = (int) Math.round(getX().worldToScreenPrecise(r.getMinX()));
        final int x2 = (int) Math.round(getX().worldToScreenPrecise(r.getMaxX()));
        final int y1 = (int) Math.round(getY().worldToScreenPrecise(r.getMinY()));
        final int y2 = (int) Math.round(getY().worldToScreenPrecise(r.getMaxY()));
        return new com.daltevex.igraphics.Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    int getScreenHeight();

    void addScreenTransformListener(ScreenTransformListener listener);

    void addWeakScreenTransformListener(ScreenTransformListener listener);

    void removeScreenTransformListener(ScreenTransformListener listener);

    void removeScreenTransformListeners();
}
