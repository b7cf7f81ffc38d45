/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.opengis.feature.type;

/** Describes one attribute of a feature type by its type. */
public class AttributeDescriptor {
    private final AttributeType type;

    public AttributeDescriptor(AttributeType type) {
        this.type = type;
    }

    /**
     * GeoTools returns a Name, not String.
     */
    public String getName() {
        return type.getName();
    }

    public AttributeType getType() {
        return type;
    }
}
