/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.geotools.feature;

/** A feature attribute whose value does not fit its type, e.g. a number field holding text. */
public class IllegalAttributeException extends IllegalArgumentException {
    public IllegalAttributeException(String message) {
        super(message);
    }
}
