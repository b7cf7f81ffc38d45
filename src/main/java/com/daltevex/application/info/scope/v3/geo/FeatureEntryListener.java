package com.daltevex.application.info.scope.v3.geo;

/**
 * Listener for GeoModel feature entry changes
 */
public interface FeatureEntryListener {
    /**
     * Listener notification of FeatureEntry
     */
    public void featureEntryChanged(FeatureEntry entry);
}
