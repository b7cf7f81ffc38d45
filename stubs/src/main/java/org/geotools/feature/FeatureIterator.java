/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.geotools.feature;

/** Walks the features of a collection once; close releases it. */
public interface FeatureIterator<F> extends AutoCloseable {
    boolean hasNext();

    F next();

    @Override
    void close();
}
