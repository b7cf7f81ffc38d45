/*
 * Immutable event carrying the source, the model, a feature index, its name and a selected flag.
 * The values are only read back through toString, which lists them in brackets after the class
 * name.
 */
package com.daltevex.application.info.scope.v3.geo;

public final class GeoFeatureEvent {

    private final Object source;
    private final GeoModel geoModel;
    private final int feature;
    private final String name;
    private final boolean selected;

    public GeoFeatureEvent(Object source, GeoModel geoModel, int feature, String name, boolean isSelected) {
        this.source = source;
        this.geoModel = geoModel;
        this.feature = feature;
        this.name = name;
        this.selected = isSelected;
    }

    @Override
    public final String toString() {
        return "" + getClass().getName() + "[source=" + source + ",geonModel=" + geoModel + ",feature=" + feature + ",name=" + name + ",isSelected=" + selected + "]";
    }

}
