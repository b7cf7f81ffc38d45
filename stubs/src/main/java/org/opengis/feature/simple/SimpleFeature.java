/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.opengis.feature.simple;

/** One shape of a shapefile with its attribute values, in the order of its type. */
public class SimpleFeature {
    private final SimpleFeatureType type;
    private final Object[] values;

    public SimpleFeature(SimpleFeatureType type, Object[] values) {
        this.type = type;
        this.values = values;
    }

    public Object getAttribute(int index) {
        return values[index];
    }

    /** The value of the named attribute; null when the type has no such attribute. */
    public Object getAttribute(String name) {
        int index = type.indexOf(name);
        return index < 0 ? null : values[index];
    }

    /** The geometry, which is the first attribute. */
    public Object getDefaultGeometry() {
        // Always index 0; GeoTools finds the geometry descriptor's position.
        return values[0];
    }
}
