/*
 * Immutable holder for a source object, a model, a feature number, a feature name and a selected
 * flag. It has no getters, so these values can be read only through toString.
 */
package com.daltevex.application.info.scope.v3.geo;

public class FeatureInfo {

    private final Object source;

    private final GeoModel2 geoModel;

    private final int feature;

    private final String name;

    private final boolean selected;

    public FeatureInfo(final Object source, final GeoModel2 geoModel, final int feature, final String name, boolean selected) {
        this.source = source;
        this.geoModel = geoModel;
        this.feature = feature;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ",geonModel=" + geoModel + ",feature=" + feature + ",name=" + name + ",isSelected=" + selected + "]";
    }
}
