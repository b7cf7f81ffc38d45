/*
 * Resolves each data frame row to a county outline by joining a chosen data frame column with a
 * key column of a lookup table of county records that carries a geometry column. Construction
 * loads the table, takes its geometry column, and guesses the key pair by checking data frame
 * columns against four candidate lookup columns in turn. getEditor exposes both join sides as
 * combo boxes, and each setter notifies the base service's listeners only on an actual change.
 * getGeometry then uses the current pair to fetch a row's shape by linear search.
 */
package com.daltevex.cartoplot.swing.georeferencing.county;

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
 * Keyed by the data frame's row type R; C is its column key type, used for the foreign key.
 */
public class USCountiesGeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {

    public static final String PROPERTY_PRIMARYKEY_INDEX = "primaryKeyIndex";
    public static final String PROPERTY_FOREIGNKEY_INDEX = "foreignKeyIndex";
    public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

    private DataFrame<R, C, ?> dataFrame;

    /**
     * Null when loading fails; then no keys are guessed and geometryIndex stays -1.
     */
    private TableModel lookupTableModel;
    /**
     * -1 means no lookup key column is chosen.
     */
    private int primaryKeyIndex = -1;
    /**
     * A data frame column key, not a position; null when unset.
     */
    private C foreignKeyIndex = null;
    private int geometryIndex = -1;

    public USCountiesGeoReferencingService(DataFrame<R, C, ?> dataFrame) {
        this.dataFrame = dataFrame;

        // Load lookup table model
        try {
            // Read from the class path beside this class when the serialized gzipped table is
            // bundled.
            InputStream resourceAsStream = USCountiesGeoReferencingService.class.getResourceAsStream("cb_2015_us_county_20m.ser.gz");
            if (resourceAsStream != null) {
                lookupTableModel = TableHelper.read(resourceAsStream);
            } else {
                // Fallback: load the shapefile from disk, wrap it as a SimpleTableModel, print
                // each column name and type, then write the serialized file into the resources so
                // later runs read it instead.
                lookupTableModel = DataSourceFactory.getDataSource(new File("/Users/developer/workspace/dataset/high-d/cb_2015_us_county_20m/cb_2015_us_county_20m.shp")).load(null);

                lookupTableModel = new SimpleTableModel(lookupTableModel, true);
                System.out.println("Creating cb_2015_us_county_20m.ser.gz with columns");
                for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                    System.out.println(lookupTableModel.getColumnName(c) + ": " + lookupTableModel.getColumnClass(c).getSimpleName());
                }
                TableHelper.write(lookupTableModel, new File("/Users/developer/java/workspace/mcartoplot/port/swing/src/main/resources/com/daltevex/cartoplot/swing/georeferencing/county/cb_2015_us_county_20m.ser.gz"));
            }
        } catch (IOException e) {
            // Errors are printed and swallowed, so the service is still built, possibly without a
            // lookup table.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Find geometry
        if (lookupTableModel != null) {
            // Every Geometry-typed column is visited, leaving the index at the last one found.
            for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
                if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
                    setGeometryIndex(c);
                }
            }
        }

        // Guess
        final String[] lookupColumns = new String[]{"COUNTYNS", "AFFGEOID", "GEOID", "NAME"};
        dataFrameColumns:
        for (C c1 : dataFrame.columns()) {
            // Stops at once without a lookup table, and stops scanning further data frame columns
            // once both keys are set.
            if (lookupTableModel == null || (getPrimaryKeyIndex() >= 0 && getForeignKeyIndex() != null)) {
                break dataFrameColumns;
            }

            // Try each candidate lookup column until all non-null values of the data frame column are found in it
            pass:
            for (String columnName : lookupColumns) {
                // An absent candidate name skips the rest of the candidates for this data frame
                // column, and the next data frame column is tried.
                int c2 = TableHelper.findColumn(lookupTableModel, columnName);
                if (c2 < 0) {
                    System.err.println("Could not find column " + columnName);
                    break pass;
                }

                boolean match = true;
                boolean allNull = true;
                int foundCount = 0;
                int notFoundCount = 0;
                // Each non-null value needs an equal value somewhere in the candidate column; the
                // first miss ends this scan, so a poor candidate is rejected early.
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
                // Example: a data frame column whose non-null values all appear under the first
                // candidate is joined on it even if later candidates would also match; a column
                // without any non-null value is never chosen.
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
        // Unlike getGeometry, which tests only the two keys, validity also needs a geometry
        // column.
        return primaryKeyIndex >= 0 && foreignKeyIndex != null && geometryIndex >= 0;
    }

    @Override
    public JComponent getEditor() {
        final JComboBox inputComboBox = new VariableComboBox(new ColumnsComboBoxModel((DataFrame) dataFrame, false, true));
        // Selecting before registering the listener keeps the initial selection from calling the
        // setter.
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
                // The selected item is taken as a data frame column key; a null selection clears
                // the foreign key.
                C column = (C) inputComboBox.getSelectedItem();
                if (column != null) {
                    setForeignKeyIndex(column);
                } else {
                    setForeignKeyIndex(null);
                }
            }
        });
        final JComboBox lookupComboBox = new com.daltevex.data.table.VariableComboBox(new com.daltevex.data.table.ColumnsComboBoxModel(lookupTableModel, false, true));
        // The current index is wrapped in a Column so the lookup model can match its own entries;
        // with no key set it carries -1.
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
                // Column.getColumn gives the lookup index to store; a null selection resets it to
                // -1.
                Column column = (Column) lookupComboBox.getSelectedItem();
                if (column != null) {
                    setPrimaryKeyIndex(column.getColumn());
                } else {
                    setPrimaryKeyIndex(-1);
                }
            }
        });

        JPanel panel = new JPanel();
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
        // Returns null when either key is unset or no lookup row's key equals the row's value;
        // otherwise the first equal lookup row supplies the geometry.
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
        // Listeners hear only real changes; setting the current value again does nothing.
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
        // Compared with !=, so an equal but distinct column key object still notifies.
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
        return "US Counties";
    }

}
