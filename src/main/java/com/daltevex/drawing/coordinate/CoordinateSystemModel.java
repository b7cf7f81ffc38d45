/*
 * A contract for a two-axis mapping between pixel positions, world values and normalized fractions
 * of the world range. It also carries an optional ZoomStrategy, y inversion, and listeners that
 * are told when either axis mapping changes.
 */
package com.daltevex.drawing.coordinate;

import com.daltevex.drawing.zoom.ZoomStrategy;

public interface CoordinateSystemModel extends Cloneable
{

    void setScreenWidth(int screenWidth);

    int getScreenWidth();

    void setScreenHeight(int screenHeight);

    int getScreenHeight();

    void setInvertScreenY(boolean invertScreenY);

    void setZoomStrategy(ZoomStrategy zoomStrategy);

    ZoomStrategy getZoomStrategy();

    void setWorldMinX(double worldMinX);

    void setWorldMaxX(double worldMaxX);

    void setWorldMinY(double worldMinY);

    void setWorldMaxY(double worldMaxY);

    void setWorldY(double worldMinY, double worldMaxY);

    double getWorldMinX();

    double getWorldMaxX();

    double getWorldMinY();

    double getWorldMaxY();

    double xScreenToWorld(int x);

    double yScreenToWorld(int y);

    int xWorldToScreen(double x);

    int yWorldToScreen(double y);

    double xWorldToNormalized(double x);

    double yWorldToNormalized(double y);

    double xNormalizedToWorld(double x);

    double yNormalizedToWorld(double y);

    int xNormalizedToScreen(double x);

    int yNormalizedToScreen(double y);

    double xScreenToNormalized(int x);

    double yScreenToNormilized(int y);

    void addCoordinateListener(CoordinateListener l);

    void removeCoordinateListener(CoordinateListener l);

    /**
     * Declared here as public so code holding only the interface type can copy a model, since
     * Cloneable itself declares no method.
     */
    Object clone() throws CloneNotSupportedException;
}
