/*
 * Loads every feature of the first feature type in a shapefile into memory when constructed, then
 * serves them as a table with one row per feature and one column per schema attribute. Column
 * names and classes come from the schema's attribute descriptors and their Java bindings. After
 * construction, reads touch only the cached schema and feature list, never the data store.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class ShapefileTableModel extends BaseTableModel {

    private SimpleFeatureType schema;
    private List<SimpleFeature> features;

    public ShapefileTableModel(URL shapeURL) throws IOException {
        ShapefileDataStore store = new ShapefileDataStore(shapeURL);
        // Only the first type name is used; a shapefile store normally exposes a single type, and
        // an empty array here would throw ArrayIndexOutOfBoundsException.
        String name = store.getTypeNames()[0];
        SimpleFeatureSource source = store.getFeatureSource(name);
        SimpleFeatureCollection collection = source.getFeatures();
        schema = (SimpleFeatureType) collection.getSchema();
        features = new ArrayList<SimpleFeature>();
        // Features are copied into a list so that rows can be read by index in any order, which a
        // forward-only iterator cannot do.
        SimpleFeatureIterator iterator = collection.features();
        while (iterator.hasNext()) {
            SimpleFeature feature = iterator.next();
            features.add(feature);
        }
        iterator.close();
    }

    @Override
    public String getColumnName(int column) {
        // Descriptor order matches attribute order, so column c names the value that getValueAt
        // reads with getAttribute(c).
        return schema.getDescriptor(column).getName().toString();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return schema.getType(columnIndex).getBinding();
    }

    @Override
    public int getRowCount() {
        return features.size();
    }

    @Override
    public int getColumnCount() {
        return schema.getAttributeCount();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Reads the attribute by position, which lines up with the schema index used for the
        // column name and class.
        return features.get(rowIndex).getAttribute(columnIndex);
    }

    /**
     * Builds the table from a fixed local shapefile and shows it in an 800 by 600 Swing window; a
     * load failure is only printed.
     */
    public static void main(String[] args) {
        try {
            TableModel tableModel = new ShapefileTableModel(new URL("file:/Users/jdoe/projects/dataset/treemap/cshapes.shp"));
            JFrame frame = new JFrame();
            frame.getContentPane().add(new JScrollPane(new JTable(tableModel)));
            frame.setSize(800, 600);
            frame.setVisible(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
