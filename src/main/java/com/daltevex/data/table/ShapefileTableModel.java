/*
 * Presents the features of a shapefile as table rows, with one column per attribute in the feature
 * schema. The constructor opens a GeoTools ShapefileDataStore at the URL, copies every feature of
 * its first type name into a list in one pass, and keeps the schema. The table methods only read
 * that list and schema, so the table holds the data as it was when the model was built.
 */
package com.daltevex.data.table;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public final class ShapefileTableModel extends BaseTableModel {

    private List features;
    private SimpleFeatureType schema;

    public ShapefileTableModel(URL url) {
        ShapefileDataStore store = new ShapefileDataStore(url);

        // Only index 0 is used, so features of any further type name are not loaded.
        String typeName = store.getTypeNames()[0];

        SimpleFeatureSource source = store.getFeatureSource(typeName);

        SimpleFeatureCollection collection = source.getFeatures();
        schema = collection.getSchema();

        features = new ArrayList();

        FeatureIterator iterator = collection.features();

        // Copies every feature into memory up front, so row lookups later are plain list access.
        while (iterator.hasNext()) {
            SimpleFeature feature = (SimpleFeature) iterator.next();

            features.add(feature);

        }

        // Releases what the iterator holds once all features have been copied into the list.
        iterator.close();

    }

    @Override public final String getColumnName(int column) {
        // Column indexes are attribute indexes in the schema, so getColumnName, getColumnClass and
        // getValueAt describe the same attribute for the same index.
        return schema.getDescriptor(column).getName().toString();
    }

    @Override public final Class getColumnClass(int column) {
        // The binding is the Java class of that attribute's values, as the schema declares it.
        return schema.getType(column).getBinding();
    }

    @Override public final int getRowCount() {
        return features.size();
    }

    @Override public final int getColumnCount() {
        return schema.getAttributeCount();
    }

    @Override public final Object getValueAt(int row, int column) {
        // Rows follow the iteration order of the constructor's pass. The column index selects an
        // attribute by its position in the schema.
        return ((SimpleFeature) features.get(row)).getAttribute(column);
    }
}
