/*
 * Resolves each data frame row to a country outline by joining one data frame column against a key
 * column of a lookup table of country records that also has a geometry column. The constructor
 * loads that table, picks its geometry column, and then guesses the join by testing data frame
 * columns against a fixed list of candidate lookup columns. getEditor lets a user change both
 * sides of the join, and each setter notifies the base service's listeners only when a value
 * actually changes. getGeometry uses the chosen key pair and geometry column to find a row's shape
 * by linear search.
 */
package com.daltevex.cartoplot.swing.georeferencing.country;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.SimpleTableModel;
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
 * R is the data frame's row key type and C its column key type; geometry is requested per data
 * frame row.
 */
public class CountryGeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {

    public static final String PROPERTY_PRIMARYKEY_INDEX = "primaryKeyIndex";
    public static final String PROPERTY_FOREIGNKEY_INDEX = "foreignKeyIndex";
    public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

    private DataFrame<R, C, ?> dataFrame;

    /**
     * Stays null when loading fails, in which case no keys are guessed and no geometry column is
     * set.
     */
    private TableModel lookupTableModel;
    /**
     * -1 marks an unset lookup key column, as geometryIndex does for the geometry column.
     */
    private int primaryKeyIndex = -1;
    /**
     * A data frame column key rather than a position; null when unset.
     */
    private C foreignKeyIndex = null;
    private int geometryIndex = -1;

    public CountryGeoReferencingService(DataFrame<R, C, ?> dataFrame) {
        this.dataFrame = dataFrame;

        // Load lookup table model
        try {
            // When the serialized, gzipped table is bundled beside this class on the class path,
            // it is read directly.
            InputStream resourceAsStream = CountryGeoReferencingService.class.getResourceAsStream("ne_50m_admin_0_countries.ser.gz");
            if (resourceAsStream != null) {
                lookupTableModel = TableHelper.read(resourceAsStream);
            } else {
                // Otherwise the table is built from a shapefile on disk, wrapped in a
                // SimpleTableModel, its column names and types are printed, and it is written out
                // as the serialized resource so a later build takes the branch above.
                lookupTableModel = DataSourceFactory.getDataSource(new File("/Users/developer/workspace/dataset/high-d/ne_50m_admin_0_countries/ne_50m_admin_0_countries.shp")).load(null);

                lookupTableModel = new SimpleTableModel(lookupTableModel, true);
                System.out.println("Creating cb_2015_us_county_20m.ser.gz with columns");
                for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                    System.out.println(lookupTableModel.getColumnName(c) + ": " + lookupTableModel.getColumnClass(c).getSimpleName());
                }
                TableHelper.write(lookupTableModel, new File("/Users/developer/java/workspace/mcartoplot/port/swing/src/main/resources/com/daltevex/cartoplot/swing/georeferencing/country/ne_50m_admin_0_countries.ser.gz"));
            }
        } catch (IOException e) {
            // Failures are only printed, so construction goes on with whatever lookupTableModel
            // holds.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Find geometry
        if (lookupTableModel != null) {
            // The loop does not stop at the first match, so with several Geometry-typed columns
            // the last one wins.
            for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                    setGeometryIndex(c);
                }
            }
        }

        // Guess
        final String[] lookupColumns = new String[]{"iso_a3", "iso_a2", "iso_n3", "un_a3", "wb_a2", "wb_a3", "postal", "sovereignt", "name", "name_long", "sov_a3", "admin", "adm0_a3", "geounit", "gu_a3", "subunit", "su_a3", "formal_en", "name_sort"};
        // Data frame columns are visited in iteration order and candidates in list order, so the
        // first data frame column that fully matches wins, paired with the earliest matching
        // candidate.
        dataFrameColumns:
        for (C c1 : dataFrame.columns()) {
            // Stops scanning as soon as both keys are set, or at once when no lookup table was read.
            if (lookupTableModel == null || (getPrimaryKeyIndex() >= 0 && getForeignKeyIndex() != null)) {
                break dataFrameColumns;
            }

            // Try each candidate lookup column until all non-null values of the data frame column are found in it
            pass:
            for (String columnName : lookupColumns) {
                // A candidate name absent from the lookup table skips the remaining candidates for
                // this data frame column.
                int c2 = TableHelper.findColumn(lookupTableModel, columnName);
                if (c2 < 0) {
                    System.err.println("Could not find column " + columnName);
                    break pass;
                }

                boolean match = true;
                boolean allNull = true;
                int foundCount = 0;
                int notFoundCount = 0;
                // Each non-null value is searched by equals across all lookup rows and the first
                // miss ends the scan, so a wrong candidate is rejected quickly; the worst case
                // costs rows times lookup rows.
                rows:
                for (R r1 : dataFrame.rows()) {
                    Object o1 = dataFrame.getValueAt(r1, c1);
                    if (o1 != null) {
                        allNull = false;
                        boolean found = false;
                        for (int r2 = 0; r2 < lookupTableModel.getRowCount(); r2++) {
                            Object o2 = lookupTableModel.getValueAt(r2, c2);
                            if (o1.equals(o2)) {
                                found = true;
                                foundCount++;
                                break;
                            }
                        }
                        match &= found;
                        if (!found) {
                            notFoundCount++;
                            break rows;
                        }
                    }
                }
                // Example: values "A", null, "B" where "A" and "B" both occur in the candidate
                // column give allNull false and match true, so the pair is taken; a column holding
                // only nulls is never chosen.
                if (!allNull && match) {
                    setForeignKeyIndex(c1);
                    setPrimaryKeyIndex(c2);
                    break pass;
                }
            }
        }
    }

    @Override
    public boolean isValid() {
        // getGeometry checks only the two keys, but validity also requires a geometry column.
        return primaryKeyIndex >= 0 && foreignKeyIndex != null && geometryIndex >= 0;
    }

    @Override
    public JComponent getEditor() {
        // The raw DataFrame cast lets the column model accept this data frame's generic column key
        // type.
        final JComboBox inputComboBox = new VariableComboBox(new ColumnsComboBoxModel((DataFrame) dataFrame, false, true));
        // The selection is set before the listener is added, so building the editor does not call
        // back into the setter.
        inputComboBox.setSelectedItem(getForeignKeyIndex());
        inputComboBox.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                C column = (C) inputComboBox.getSelectedItem();
                if (column != null) {
                    setForeignKeyIndex(column);
                } else {
                    setForeignKeyIndex(null);
                }
            }
        });
        final JComboBox lookupComboBox = new com.daltevex.data.table.VariableComboBox(new com.daltevex.data.table.ColumnsComboBoxModel(lookupTableModel, false, true));
        // The current index is wrapped in a Column so the lookup model can compare it with its own
        // entries.
        lookupComboBox.setSelectedItem(new Column(lookupTableModel, getPrimaryKeyIndex()));
        lookupComboBox.getModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                // The selected Column yields the lookup index to store; with no selection the key
                // resets to -1.
                Column column = (Column) lookupComboBox.getSelectedItem();
                if (column != null) {
                    setPrimaryKeyIndex(column.getColumn());
                } else {
                    setPrimaryKeyIndex(-1);
                }
            }
        });

        JPanel panel = new JPanel();
        // Two stacked rows: the lookup column chooser above the data frame column chooser.
        panel.setLayout(new GridLayout(2, 1));
        panel.add(lookupComboBox);
        panel.add(inputComboBox);

        return panel;
    }

    public boolean isPointGeometry() {
        return false;
    }

    @Override
    public Geometry getGeometry(R row) {
        // Returns null when either key is unset or when no lookup key equals the row's value;
        // otherwise the first lookup row with an equal key supplies the geometry.
        if (primaryKeyIndex >= 0 && foreignKeyIndex != null) {
            Object value = dataFrame.getValueAt(row, foreignKeyIndex);
            for (int r = 0; r < lookupTableModel.getRowCount(); r++) {
                Object l = lookupTableModel.getValueAt(r, primaryKeyIndex);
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

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        // Notifies only when the value differs, so repeating the same index fires nothing.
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
        // Compared with !=, so an equal but distinct column key object still counts as a change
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
        return "Country";
    }

}
