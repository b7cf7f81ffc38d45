/*
 * Callback interface that receives a GeoFeature value when a feature changes.
 */
package com.daltevex.application.info.scope.v3.geo;

public interface GeoFeatureListener {
    void featureChanged(GeoFeature event);
}
