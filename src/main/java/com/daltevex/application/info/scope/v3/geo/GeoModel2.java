/*
 * Contract for a geographic feature model. It provides a palette that resolves map regions, and
 * per-feature value, colour index and name by position. It also has colour, highlight, selection,
 * visibility and enabled setters addressed by index and name, plus four kinds of listener.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.geo.region.GeoModel;

import java.awt.Color;

public interface GeoModel2 {

    GeoModel getPalette();

    int getFeatureValue(final int index);

    int getFeatureColorIndex(int index);

    String getFeatureName(int index);

    int getFeatureCount();

    void setColor(int index, String name, Color color);

    void setHighlightColor(int index, String name, Color color);

    void addListener(GeoDataHolderListener listener);

    void addListener(FeatureEntryListener listener);

    void addListener(GeoListener listener);

    void addListener(FeatureInfoListener listener);

    void setSelected(Object source, int index, String name, boolean selected);

    void setVisible(int index, String name, boolean selected);

    void setEnabled(int index, String name, boolean selected);
}
