/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.opengis.feature.type;

/**
 * The name and value class of a feature attribute. (The served GeoAPI 3.0.2 holds this name as
 * an empty interface; the callers need its members.)
 */
public class AttributeType {
    private final String name;
    private final Class<?> binding;

    public AttributeType(String name, Class<?> binding) {
        this.name = name;
        this.binding = binding;
    }

    /**
     * GeoTools returns a Name object, not a String.
     */
    public String getName() {
        return name;
    }

    public Class<?> getBinding() {
        return binding;
    }

    @Override
    public String toString() {
        return name + ":" + binding.getSimpleName();
    }
}
