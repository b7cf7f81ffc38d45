/*
 * Immutable value describing one feature change: the source object, its geo model, the feature
 * index, a name and whether it is selected. It is the argument passed to GeoFeatureListener, and
 * toString lists all five fields.
 */
package com.daltevex.application.info.scope.v3.geo;

public final class GeoFeature {

    private final Object source;

    private final GeoModel geoModel;

    private final int feature;

    private final String name;

    private final boolean selected;

    public GeoFeature(Object source, GeoModel geoModel, int feature, String name, boolean selected) {
        this.source = source;
        this.geoModel = geoModel;
        this.feature = feature;
        this.name = name;
        this.selected = selected;
    }

    public final Object getSource() {
        return source;
    }

    public final String getName2() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String toString() {
        return this.getClass().getName() + "[source=" + source + ",geonModel=" + geoModel + ",feature=" + feature + ",name=" + name + ",isSelected=" + selected + "]";
    }

}
