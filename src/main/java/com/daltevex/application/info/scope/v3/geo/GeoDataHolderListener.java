package com.daltevex.application.info.scope.v3.geo;

/**
 * Listener for GeoModel data holder changes
 */
public interface GeoDataHolderListener {
    /**
     * Listener notification of GeoDataHolder
     */
    public void onChange(GeoDataHolder dataHolder);
}
