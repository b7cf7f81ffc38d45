/*
 * Georeferences a data-frame row by joining it to a separate lookup table: the row's key value is
 * matched against a key column of the lookup table, and the geometry cell of the first matching
 * lookup row is returned. That geometry is reprojected to WGS84 when a source CRS was given. The
 * constructor finds the three columns by name and type, and both isValid and getGeometry need all
 * three set. The editor lets the user change only the geometry column, and that change notifies
 * listeners through the base class.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.VariableComboBox;
import com.daltevex.molap.dataframe.DataFrame;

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
import com.vividsolutions.jts.geom.Geometry;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Performs a lookup to find a georeferencing for a record in the table model.
 */
@SuppressWarnings("unchecked")
public class LookupGeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {
    /**
     * Source table whose rows are georeferenced; rows are addressed by R and columns by C.
     */
    private DataFrame<R, C, ?> dataFrame;

    /**
     * Data-frame column holding the join key; stays null when no column has the name passed as
     * key.
     */
    private C keyIndex = null;

    private TableModel lookupTableModel;

    /**
     * Positions in the lookup table model; -1 means no matching column was found.
     */
    private int lookupKeyIndex = -1;

    private int geometryIndex = -1;

    /**
     * Source CRS of the lookup geometries; null means geometries are returned as stored, without
     * reprojection.
     */
    private CoordinateReferenceSystem crs;

    public LookupGeoReferencingService(DataFrame<R, C, ?> dataFrame, String key, TableModel lookupTableModel, String lookupKey, CoordinateReferenceSystem crs) {
        this.dataFrame = dataFrame;
        this.lookupTableModel = lookupTableModel;
        this.crs = crs;
        // None of the three scans breaks early, so when several columns match, the last one wins;
        // for example Geometry columns at positions 2 and 5 leave geometryIndex at 5.
        for (C c : dataFrame.columns()) {

            if (key.equals(dataFrame.getColumnName(c))) {
                setKeyIndex(c);
            }
        }
        for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
            if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                // Goes through setGeometryIndex, which notifies listeners whenever the index
                // changes, unlike the two key setters.
                setGeometryIndex(c);
            }
        }
        for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
            if (lookupKey.equals(lookupTableModel.getColumnName(c))) {
                setLookupKeyIndex(c);
            }
        }
    }

    public boolean isValid() {
        return geometryIndex >= 0 && keyIndex != null && lookupKeyIndex >= 0;
    }

    public JComponent getEditor() {
        final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(lookupTableModel, false, true));
        // Selection is by position offset by one, so geometryIndex -1 selects entry 0 and column 2
        // selects entry 3.
        latComboBox.setSelectedIndex(getGeometryIndex() + 1);
        latComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // A selection change arrives as contentsChanged on the model; a null selection sets
            // -1, after which isValid is false and getGeometry returns null.
            public void contentsChanged(ListDataEvent e) {
                Column column = (Column) latComboBox.getSelectedItem();
                if (column != null) {
                    setGeometryIndex(column.getColumn());
                } else {
                    setGeometryIndex(-1);
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(latComboBox);
        return panel;
    }

    /**
     * Looked-up geometries can have any shape, so they are not reported as points.
     */
    public boolean isPointGeometry() {
        return false;
    }

    /**
     * Scans the lookup rows in order on every call, so the cost grows with the lookup table size,
     * and the first row whose key matches wins.
     */
    public Geometry getGeometry(R row) {
        if (geometryIndex >= 0 && keyIndex != null && lookupKeyIndex >= 0) {
            Object key = dataFrame.getValueAt(row, keyIndex);
            for (int r = 0; r < lookupTableModel.getRowCount(); r++) {
                Object lookupKey = lookupTableModel.getValueAt(r, lookupKeyIndex);

                // When the data-frame key is a String, non-string lookup keys are compared by
                // their string form; a lookup Integer 42 becomes "42" and matches key "42", while
                // a numeric data-frame key is compared with equals as it is.
                if (key instanceof String && lookupKey != null && !(lookupKey instanceof String)) {
                    lookupKey = lookupKey.toString();
                }

                if (key != null && key.equals(lookupKey)) {
                    try {
                        Geometry geom = (Geometry) lookupTableModel.getValueAt(r, geometryIndex);
                        if (crs == null) {
                            return geom;
                        } else {
                            // The transform is looked up again for each matching row, and the
                            // target is always WGS84.
                            MathTransform transform = CRS.findMathTransform(crs, DefaultGeographicCRS.WGS84);
                            geom = transform(geom, transform);
                            return geom;
                        }
                    } catch (FactoryException e) {
                        // After a failure the stack trace is printed and the scan goes on with the
                        // next rows, so a later matching row can still return a geometry.
                        e.printStackTrace();
                    } catch (TransformException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when no row matched or every matching row failed; printing the key's runtime
            // class exposes type mismatches such as a Long key against Integer lookup values.
            System.err.println(key + " not found (" + (key != null ? key.getClass() : null) + ")");
        }
        return null;
    }

    /**
     * Applies the transform to the geometry's coordinates; transform exceptions propagate to the
     * caller.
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

    public void setGeometryIndex(int geometryIndex) {
        // Notifies only when the value actually changes, so reselecting the same column is silent.
        if (this.geometryIndex != geometryIndex) {
            int old = this.geometryIndex;
            this.geometryIndex = geometryIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    public C getKeyIndex() {
        return keyIndex;
    }

    /**
     * Fires no change notification, unlike setGeometryIndex.
     */
    public void setKeyIndex(C keyIndex) {
        this.keyIndex = keyIndex;
    }

    public int getLookupKeyIndex() {
        return lookupKeyIndex;
    }

    public void setLookupKeyIndex(int lookupKeyIndex) {
        this.lookupKeyIndex = lookupKeyIndex;
    }

    @Override
    public String toString() {
        return "Lookup";
    }
}
