/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.geotools.data.simple;

/** Hands out the features of one type of a data store. */
public class SimpleFeatureSource {
    private final SimpleFeatureCollection features;

    public SimpleFeatureSource(SimpleFeatureCollection features) {
        this.features = features;
    }

    /**
     * Unlike GeoTools, declares no IOException.
     */
    public SimpleFeatureCollection getFeatures() {
        return features;
    }
}
