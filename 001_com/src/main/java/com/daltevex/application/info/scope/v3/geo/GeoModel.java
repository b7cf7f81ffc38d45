/*
 * Declares what the map panel needs from its model: the map geometry, conversion of mouse
 * positions to map coordinates, a name and drawing state for each feature, keyed by an int and a
 * String, and four listener registrations that GeoMapPanel's constructor uses.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.shapes.GeoMap;

import java.awt.Color;

/**
 * GeoModel manages the drawing and selection state for the features in the map.
 */
public interface GeoModel {

    GeoMap getMapData();

    int toGeoX(int mouseX);

    int toGeoY(int mouseY);

    int getFeatureCount();

    String getFeatureName(int unitArc);

    void setFeatureColor(int unitArc, String nation, Color color);

    void setFeatureFill(int unitArc, String nation, Color fillOf);

    /**
     * Each of the four add methods takes a different listener type, and GeoMapPanel registers one
     * of each so that any model notice forces a rebuild and repaint.
     */
    void addResetListener(ResetListener l);

    void addViewListener(GeoFeatureListener l);

    void addModelListener(Updatable l);

    void addChangeListener(ChangeListener2 l);

    void setFeatureSelected(int unitArc, String nation, boolean b);

    void setFeatureVisible(int unitArc, String nation, boolean b);

    void setFeatureHighlighted(int unitArc, String nation, boolean b);
}
