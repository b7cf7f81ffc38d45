/*
 * Georeferences each row of a table by joining one of its columns to a key column of a second,
 * lookup table and returning that lookup row's geometry, reprojected to WGS84 longitude/latitude
 * when a crs is given. The constructor picks the key, lookup-key and geometry columns by name and
 * by column class. getGeometry then scans the lookup table for the first row whose key equals the
 * row's key. The editor lets the geometry column be changed later, which fires a property change;
 * the two key indices are set only at construction or through their plain setters. getGeometry
 * returns nothing until all three indices are non-negative.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.data.table.Column;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.VariableComboBox;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

import org.geotools.geometry.jts.GeometryCoordinateSequenceTransformer;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class LookupGeoReferencingService extends AbstractGeoReferencingService<JComponent, Integer> {

    public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

    private TableModel tableModel;
    private int keyIndex = -1;
    private TableModel lookupTableModel;
    private int lookupKeyIndex = -1;

    private int geometryIndex =  -1;

    private CoordinateReferenceSystem crs;

    public LookupGeoReferencingService(final TableModel tableModel, String key, TableModel lookupTableModel, String lookupKey, CoordinateReferenceSystem crs) {
        this.tableModel = tableModel;
        this.lookupTableModel = lookupTableModel;
        this.crs = crs;

        // No match leaves keyIndex at -1, and the service invalid; if several columns share the
        // name, the last one wins.
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (key.equals(tableModel.getColumnName(c))) {
                setKeyIndex(c);
            }
        }

        // The last column whose class is Geometry or a subtype becomes the geometry column; with
        // none, geometryIndex stays -1.
        for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
            if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                setGeometryIndex(c);
            }
        }

        // Same rule as for the table key: the last lookup column named lookupKey wins, and none
        // leaves -1.
        for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
            if (lookupKey.equals(lookupTableModel.getColumnName(c))) {
                setLookupKeyIndex(c);
            }
        }

    }

    public boolean isValid() {
        return geometryIndex >= 0 && keyIndex >= 0 && lookupKeyIndex >= 0;
    }

    public JComponent getEditor() {
        final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(lookupTableModel, false, true));
        // Entry c+1 shows column c, so an unset index of -1 selects the model's first entry rather
        // than a column.
        latComboBox.setSelectedIndex(getGeometryIndex() + 1);

        latComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // Any change to the model's contents is treated as a possible new selection; a null
            // selection clears the geometry column, which makes isValid false.
            public void contentsChanged(ListDataEvent e) {
                Column column = (Column) latComboBox.getSelectedItem();
                if (column != null) {
                    setGeometryIndex(column.getColumn());
                }
                else {
                    setGeometryIndex(-1);
                }
            }
        });

        JPanel panel = new JPanel();
        // A one-cell grid makes the combo box fill the panel.
        panel.setLayout(new GridLayout(1, 1));
        panel.add(latComboBox);

        return panel;
    }

    public boolean isPointGeometry() {
        // The lookup table holds outlines.
        return false;
    }

    public Geometry getGeometry(Integer row) {
        if (isValid()) {
            Object key = tableModel.getValueAt(row, keyIndex);

            for (int r = 0; r < lookupTableModel.getRowCount(); r++) {
                Object lookupKey = lookupTableModel.getValueAt(r, lookupKeyIndex);
                // A String key is compared with the string form of a non-String lookup key, so key
                // "42" matches Integer 42; the reverse case, a non-String key against a String
                // lookup key, is not converted and does not match.
                if (key instanceof String && lookupKey != null && !(lookupKey instanceof String)) {
                    lookupKey = lookupKey.toString();
                }

                try {
                    // A null key never matches, so the loop runs to the end and the message below
                    // reports it.
                    if (key != null && key.equals(lookupKey)) {
                        Geometry geom = (Geometry) lookupTableModel.getValueAt(r, geometryIndex);
                        if (crs == null) {
                            return geom;
                        }
                        else {
                            MathTransform transform;
                            // Looked up once per call that finds a match; it converts from the
                            // given crs to WGS84.
                            transform = CRS.findMathTransform(crs, DefaultGeographicCRS.WGS84);

                            geom = transform(geom, transform);
                            return geom;
                        }
                    }
                } catch (FactoryException e) {
                    e.printStackTrace();
                } catch (TransformException e) {
                    e.printStackTrace();
                }
            }

            System.err.println(key + " not found (" + (key != null ? key.getClass() : null) + ")");
        }
        return null;
    }

    /**
     * Applies the math transform to every coordinate of the geometry and returns the result;
     * dimension and transform failures propagate to the caller.
     */
    public static Geometry transform(Geometry geom, MathTransform transform)
            throws MismatchedDimensionException, TransformException {
        GeometryCoordinateSequenceTransformer transformer = new GeometryCoordinateSequenceTransformer();
        transformer.setMathTransform(transform);
        return transformer.transform(geom);
    }

    public int getGeometryIndex() {
        return geometryIndex;
    }

    /**
     * Fires PROPERTY_GEOMETRY_INDEX only when the value changes, so reselecting the same column is
     * silent.
     */
    public void setGeometryIndex(int geometryIndex) {
        if (this.geometryIndex != geometryIndex) {
            int old = this.geometryIndex;
            this.geometryIndex = geometryIndex;
            firePropertyChange(PROPERTY_GEOMETRY_INDEX, old, geometryIndex);
        }
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    /**
     * Unlike setGeometryIndex, the key setters fire no property change.
     */
    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public int getLookupKeyIndex() {
        return lookupKeyIndex;
    }

    public void setLookupKeyIndex(int lookupKeyIndex) {
        this.lookupKeyIndex = lookupKeyIndex;
    }

    public String toString() {
        return "Lookup";
    }
}
