/*
 * Attaches state-level area shapes to data-frame rows by joining one frame column against a lookup
 * table of areas. The constructor loads that table from a bundled serialized resource, or else
 * from a shapefile that it then caches, and picks default geometry and key columns. The editor
 * lets the user choose the frame's join column, and getGeometry then scans the lookup table for
 * each row. Every index setter fires the service-changed notification only when the value actually
 * changes.
 */
package com.daltevex.application.cartoplot.georeferencing;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.TableHelper;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel;
import com.daltevex.molap.dataframe.swing.VariableComboBox;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

import com.vividsolutions.jts.geom.Geometry;

/**
 * Level 1 (State) GeoReferencing Service
 *
 * @noinspection ClassWithoutLogger
 */
public class Admin1GeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {
    public static final String PROPERTY_PRIMARYKEY_INDEX = "primaryKeyIndex";
    public static final String PROPERTY_FOREIGNKEY_INDEX = "foreignKeyIndex";
    public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

    public Admin1GeoReferencingService(DataFrame dataFrame) {
        this.dataFrame = dataFrame;

        try {
            // The resource is looked up next to this class on the classpath; when it is present,
            // no other file is read or written.
            InputStream inputStream = Admin1GeoReferencingService.class.getResourceAsStream("ne_50m_admin_1_states_provinces_lakes.ser.gz");
            if (inputStream != null) {
                lookupTableModel = TableHelper.read(inputStream);
            } else {
                // Fallback: load the shapefile through the data source factory, then serialize the
                // result as the resource so later runs take the fast path.
                lookupTableModel = DataSourceFactory.getDataSource(new File("/Users/developer/workspace/dataset/high-d/ne_50m_admin_1_states_provinces_lakes/ne_50m_admin_1_states_provinces_lakes.shp")).load(null);

                // Cache
                TableHelper.write(lookupTableModel, new File("/Users/developer/java/workspace/cartoplot/src/com/daltevex/cartoplot/georeferencing/ne_50m_admin_1_states_provinces_lakes.ser.gz"));
            }
        } catch (IOException e) {
            // Failures are only printed, including a failed cache write after a successful load;
            // if no table was loaded, lookupTableModel stays null, the defaults below are skipped
            // and isValid stays false because primaryKeyIndex remains -1.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Default geometry index
        if (lookupTableModel != null) {
            // Every Geometry-typed column is passed to setGeometryIndex in turn, so the last one
            // wins; e.g. geometry columns at 0 and 3 leave geometryIndex at 3 after two change
            // notifications.
            for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                    setGeometryIndex(c);
                }
            }
            // The primary key defaults to the lookup column named "name", at whatever index
            // findColumn returns for it.
            setPrimaryKeyIndex(TableHelper.findColumn(lookupTableModel, "name"));
        }
    }

    /**
     * All three join settings must be set. With the table loaded and "name" found, a new service
     * still returns false until a foreign key column is chosen, because foreignKeyIndex starts as
     * null.
     */
    public boolean isValid() {
        return primaryKeyIndex >= 0 && foreignKeyIndex != null && geometryIndex >= 0;
    }

    @Override
    public JComponent getEditor() {
        // The combo box edits the foreign key column, whose names getGeometry looks up.
        JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(dataFrame, false, true));
        // Preselect before adding the listener, so showing the current value does not call the
        // setter back.
        latComboBox.setSelectedItem(getForeignKeyIndex());
        latComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // Relies on the column model reporting selection changes through contentsChanged; each
            // event pushes the selected column, or null, into setForeignKeyIndex.
            public void contentsChanged(ListDataEvent e) {
                final C column = (C) latComboBox.getSelectedItem();
                if (column != null) {
                    setForeignKeyIndex(column);
                } else {
                    setForeignKeyIndex(null);
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(latComboBox);

        return panel;
    }

    /**
     * Geometries come whole from lookup-table rows, not from single coordinates.
     */
    public boolean isPointGeometry() {
        return false;
    }

    @Override
    public Geometry getGeometry(R row) {
        if (primaryKeyIndex >= 0 && foreignKeyIndex != null) {
            // Linear scan: the frame's foreign key value is compared with equals against each
            // lookup row's primary key, and the geometry cell of the first match is returned; e.g.
            // the value "X" matches only a key that equals "X" exactly, otherwise the method falls
            // through to null.
            Object value = dataFrame.getValueAt(row, foreignKeyIndex);
            for (int r = 0; r < lookupTableModel.getRowCount(); r++) {
                if (lookupTableModel.getValueAt(r, primaryKeyIndex).equals(value)) {
                    return (Geometry) lookupTableModel.getValueAt(r, geometryIndex);
                }
            }
        }
        // Also reached when either join index is unset.
        return null;
    }

    public int getPrimaryKeyIndex() {
        return primaryKeyIndex;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        // Setting the current value is a no-op with no notification.
        if (this.primaryKeyIndex != primaryKeyIndex) {
            int old = this.primaryKeyIndex;
            this.primaryKeyIndex = primaryKeyIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    public C getForeignKeyIndex() {
        return foreignKeyIndex;
    }

    public void setForeignKeyIndex(C foreignKeyIndex) {
        // Compared by reference, so an equal but distinct column object still counts as a change
        // and notifies.
        if (this.foreignKeyIndex != foreignKeyIndex) {
            C old = this.foreignKeyIndex;
            this.foreignKeyIndex = foreignKeyIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    public int getGeometryIndex() {
        return geometryIndex;
    }

    public void setGeometryIndex(int geometryIndex) {
        if (this.geometryIndex != geometryIndex) {
            int old = this.geometryIndex;
            this.geometryIndex = geometryIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    @Override
    public String toString() {
        return "Admin 1";
    }

    // Fields
    private DataFrame dataFrame;

    /**
     * Lookup rows of area shapes; null when loading failed in the constructor.
     */
    private TableModel lookupTableModel;
    /**
     * Lookup column holding the join key; -1 means unset.
     */
    private int primaryKeyIndex = -1;
    /**
     * Frame column whose values are matched against that key; null until chosen in the editor.
     */
    private C foreignKeyIndex = null;
    /**
     * Lookup column holding the geometry; -1 means unset.
     */
    private int geometryIndex = -1;
}
