/*
 * Immutable holder for a source object, a model, a feature number, a feature name and a selected
 * flag, all set once in the constructor. Only the source, the name and the flag have getters; the
 * model and the feature number appear only in toString.
 */
package com.daltevex.application.info.scope.v3.geo;

public class FeatureEntry {

    private final Object source;

    private final GeoModel2 geoModel;

    private final int feature;

    private final String name;

    private final boolean selected;

    public FeatureEntry(final Object source, final GeoModel2 geoModel, final int feature, final String name, boolean selected) {
        this.source = source;
        this.geoModel = geoModel;
        this.feature = feature;
        this.name = name;
        this.selected = selected;
    }

    public Object getSource() {
        return source;
    }

    public String getName2() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ",geonModel=" + geoModel + ",feature=" + feature + ",name=" + name + ",isSelected=" + selected + "]";
    }
}
