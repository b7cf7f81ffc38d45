package com.daltevex.application.info.scope.v3.geo;

/**
 * Listener for GeoModel feature info changes
 */
public interface FeatureInfoListener {
    /**
     * Listener notification of FeatureInfo
     */
    public void featureInfoChanged(FeatureInfo featureInfo);
}
