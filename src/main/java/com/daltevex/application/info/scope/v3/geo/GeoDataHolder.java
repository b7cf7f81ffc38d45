/*
 * Holds a model and an arbitrary data object, both set in the constructor.
 */
package com.daltevex.application.info.scope.v3.geo;

public class GeoDataHolder {

    private GeoModel2 model;

    private Object data;

    public GeoDataHolder(GeoModel2 model, Object data) {
        this.model = model;
        this.data = data;
    }
}
