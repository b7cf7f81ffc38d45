/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.geotools.data.simple;

import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

/** Walks the features of a {@link SimpleFeatureCollection}. */
public interface SimpleFeatureIterator extends FeatureIterator<SimpleFeature> {
}
