/*
 * Holds a feature state change: the sender, the geo model, a feature row, a name and a flag, all
 * fixed at construction. The class exposes these values only through toString, so a listener
 * cannot read them back individually.
 */
package com.daltevex.application.info.scope.v3.geo;

/**
 * Event describing a state change of a feature in a geo model
 */
public class GeoChangeEvent {

    public GeoChangeEvent(Object source, GeoModel2 geoModel, int feature, String name, boolean isSelected) {
        this.source = source;
        this.geoModel = geoModel;
        this.feature = feature;
        this.name = name;
        this.selected = isSelected;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ",geonModel=" + geoModel + "," +
                "feature=" + feature + ",name=" + name + "," + "isSelected=" + selected + "]";
    }

    private final Object source;
    private final GeoModel2 geoModel;
    private final int feature;

    private final String name;
    private final boolean selected;

}
