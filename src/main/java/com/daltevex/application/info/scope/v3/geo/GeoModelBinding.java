/*
 * Takes a model and another object but keeps neither; it holds no state.
 */
package com.daltevex.application.info.scope.v3.geo;

public final class GeoModelBinding {

    public GeoModelBinding(GeoModel geoModel, Object other) {
    }

}
