/*
 * Georeferences table rows as country outlines from a bundled, serialized lookup table read at
 * construction. The constructor takes the lookup table's geometry column and guesses the join. It
 * looks for a table String column whose every value occurs in some lookup String column;
 * foreignKeyIndex is the table column and primaryKeyIndex the lookup column. getGeometry returns
 * the geometry of the first lookup row whose key equals the row's value. The editor's two combo
 * boxes let both keys be re-chosen, and each index setter fires a property change when its value
 * changes.
 */
package com.daltevex.cartoplot.georeferencing.country;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.table.VariableComboBox;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

public class CountryGeoReferencingService extends AbstractGeoReferencingService<JComponent, Integer> {

    public static final String PROPERTY_PRIMARYKEY_INDEX = "primaryKeyIndex";
    public static final String PROPERTY_FOREIGNKEY_INDEX = "foreignKeyIndex";
    public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

    private TableModel tableModel;
    private TableModel lookupTableModel;

    private int primaryKeyIndex = -1, foreignKeyIndex = -1;

    private int geometryIndex =  -1;

    public CountryGeoReferencingService(final TableModel tableModel) {
        this.tableModel = tableModel;
        // If the resource cannot be read, lookupTableModel is null and no keys are detected.
        lookupTableModel = TableHelper.read(CountryGeoReferencingService.class.getResource("ne_50m_admin_0_countries.ser.gz"));


        if (lookupTableModel != null) {
            // The last Geometry-class column wins; none leaves geometryIndex at -1 and isValid
            // false.
            for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                    setGeometryIndex(c);
                }
            }
        }

        // Picks the first pair (table name column, lookup name column) where every non-null table
        // value appears somewhere in the lookup column. The search is nested over all rows, so its
        // cost grows with both column counts and both row counts.
        for (int c1 = 0; c1 < tableModel.getColumnCount(); c1++) {
            // Checked at the top of each table column, so the search stops once the first pair is
            // set.
            if (lookupTableModel == null || (getPrimaryKeyIndex() >= 0 && getForeignKeyIndex() >= 0)) {
                break;
            }
            // Only columns whose declared class is exactly String are tried, on both sides.
            if (tableModel.getColumnClass(c1) != String.class) {
                continue;
            }
            for (int c2 = 0; c2 < lookupTableModel.getColumnCount(); c2++) {
                if (lookupTableModel.getColumnClass(c2) != String.class) {
                    continue;
                }
                boolean match = true;
                for (int r1 = 0; r1 < tableModel.getRowCount(); r1++) {
                    final Object o1 = tableModel.getValueAt(r1, c1);
                    // Null cells are ignored. For example, a column holding "France", null, "Peru"
                    // matches a lookup column containing "France" and "Peru". A column of only
                    // nulls, or a table with no rows, matches the first String lookup column.
                    if (o1 != null) {
                        boolean found = false;
                        for (int r2 = 0; r2 < lookupTableModel.getRowCount(); r2++) {
                            Object o2 = lookupTableModel.getValueAt(r2, c2);
                            if (o1.equals(o2)) {
                                found = true;
                                break;
                            }
                        }
                        // Once one value is missing, match stays false, but the remaining rows are
                        // still scanned.
                        match &= found;
                    }
                }
                if (match) {
                    // Reports the chosen pair of column indices on standard error.
                    System.err.println(c1 + " " + c2);
                    setForeignKeyIndex(c1);
                    setPrimaryKeyIndex(c2);
                    break;
                }
            }
        }

    }

    public boolean isValid() {
        return primaryKeyIndex >= 0 && foreignKeyIndex >= 0 && geometryIndex >= 0;
    }

    public JComponent getEditor() {

        final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, false, true));
        // Preselects the current table key by passing a new Column for it; despite its name, this
        // box edits foreignKeyIndex on the data table.
        latComboBox.setSelectedItem(new Column(tableModel, getForeignKeyIndex()));

        latComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                Column column = (Column) latComboBox.getSelectedItem();
                if (column != null) {
                    setForeignKeyIndex(column.getColumn());
                }
                else {
                    setForeignKeyIndex(-1);
                }
            }
        });

        // This box lists lookup-table columns and edits primaryKeyIndex.
        final JComboBox lonComboBox = new VariableComboBox(new ColumnsComboBoxModel(lookupTableModel, false, true));
        lonComboBox.setSelectedItem(new Column(lookupTableModel, getPrimaryKeyIndex()));

        lonComboBox.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                Column column = (Column) lonComboBox.getSelectedItem();
                if (column != null) {
                    setPrimaryKeyIndex(column.getColumn());
                }
                else {
                    setPrimaryKeyIndex(-1);
                }
            }
        });

        JPanel panel = new JPanel();
        // Two rows: the lookup-key box on top, the table-key box below.
        panel.setLayout(new GridLayout(2, 1));
        panel.add(lonComboBox);
        panel.add(latComboBox);

        return panel;
    }

    public boolean isPointGeometry() {
        // Countries are looked up as their outlines.
        return false;
    }

    public Geometry getGeometry(Integer row) {
        // Only the key indices are checked here, not geometryIndex.
        if (primaryKeyIndex >= 0 && foreignKeyIndex >= 0) {
            Object value = tableModel.getValueAt(row, foreignKeyIndex);

            // Linear scan per call: the first lookup row whose key equals the cell supplies the
            // geometry. For example, a cell "Chile" returns the outline of the first lookup row
            // reading "Chile". A value found in no row gives null.
            for (int r = 0; r < lookupTableModel.getRowCount(); r++) {
                final Object l = lookupTableModel.getValueAt(r, primaryKeyIndex);
                if (l.equals(value)) {
                    return (Geometry) lookupTableModel.getValueAt(r, geometryIndex);
                }
            }

        }
        return null;
    }

    public int getPrimaryKeyIndex() {
        return primaryKeyIndex;
    }

    /**
     * Fires PROPERTY_PRIMARYKEY_INDEX with old and new values only on an actual change; the other
     * two setters follow the same rule.
     */
    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        if (this.primaryKeyIndex != primaryKeyIndex) {
            int old = this.primaryKeyIndex;
            this.primaryKeyIndex = primaryKeyIndex;
            firePropertyChange(PROPERTY_PRIMARYKEY_INDEX, old, primaryKeyIndex);
        }
    }

    public int getForeignKeyIndex() {
        return foreignKeyIndex;
    }

    public void setForeignKeyIndex(int foreignKeyIndex) {
        if (this.foreignKeyIndex != foreignKeyIndex) {
            int old = this.foreignKeyIndex;
            this.foreignKeyIndex = foreignKeyIndex;
            firePropertyChange(PROPERTY_FOREIGNKEY_INDEX, old, foreignKeyIndex);
        }
    }

    public int getGeometryIndex() {
        return geometryIndex;
    }

    public void setGeometryIndex(int geometryIndex) {
        if (this.geometryIndex != geometryIndex) {
            int old = this.geometryIndex;
            this.geometryIndex = geometryIndex;
            firePropertyChange(PROPERTY_GEOMETRY_INDEX, old, geometryIndex);
        }
    }

    public String toString() {
        return "Country";
    }

    /**
     * Hands DataSourceFactory.main a shapefile path and a .ser.gz path whose file name matches the
     * resource the constructor reads.
     */
    public static void main(String[] args) {
        DataSourceFactory.main(new String[] {
                "/Users/user/data/thememaps/50m-admin-0-countries/ne_50m_admin_0_countries.shp",
                "/Users/user/project/src/com/daltevex/application/cartoplot/georeferencing/country/ne_50m_admin_0_countries.ser.gz"
        } );
    }
}
