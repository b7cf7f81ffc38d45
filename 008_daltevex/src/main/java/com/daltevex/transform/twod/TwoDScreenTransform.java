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

    int getScreenHeight();

    void addScreenTransformListener(ScreenTransformListener listener);

    void addWeakScreenTransformListener(ScreenTransformListener listener);

    void removeScreenTransformListener(ScreenTransformListener listener);

    void removeScreenTransformListeners();
}
