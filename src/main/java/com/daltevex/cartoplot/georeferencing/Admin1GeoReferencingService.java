/*
 * Georeferences rows by key lookup: a foreign key read from the data table is matched against a
 * primary key column of a second, lookup table, and the geometry in that lookup row is returned.
 * The editor's combo box sets only the foreign key column; the primary key and geometry columns
 * change through their setters. Each of the three setters fires a property change only when its
 * index really changes. The service counts as valid only once all three indices are set.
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

public class Admin1GeoReferencingService extends AbstractGeoReferencingService<JComponent, Integer> {

  public static final String PROPERTY_PRIMARYKEY_INDEX = "primaryKeyIndex";
  public static final String PROPERTY_FOREIGNKEY_INDEX = "foreignKeyIndex";
  public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

  /**
   * Rows to georeference; the foreign key column is read from this table.
   */
  private TableModel tableModel;
  /**
   * Table holding keys and geometries; primaryKeyIndex and geometryIndex refer to its columns.
   */
  private TableModel lookupTableModel;
  /**
   * All three indices start at -1, meaning unset.
   */
  private int primaryKeyIndex = -1;
  private int foreignKeyIndex = -1;
  private int geometryIndex = -1;


  public Admin1GeoReferencingService(final TableModel tableModel) {
    this.tableModel = tableModel;

    // Pick the geometry column of the lookup table, if one is available
    if (lookupTableModel != null) {
      // There is no break, so the last geometry-typed column of the lookup table is chosen.
      for (int c = 0; c < lookupTableModel.getColumnCount(); c++) {
        if (Geometry.class.isAssignableFrom(lookupTableModel.getColumnClass(c))) {
          setGeometryIndex(c);
        }
      }
    }
  }

  public boolean isValid() {
    return primaryKeyIndex >= 0 && foreignKeyIndex >= 0 && geometryIndex >= 0;
  }

  public JComponent getEditor() {
    // Selects the foreign key index plus one, so an unset index of -1 selects entry 0.
    final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, false, true));
    latComboBox.setSelectedIndex(getForeignKeyIndex() + 1);
    latComboBox.getModel().addListDataListener(new ListDataListener() {

      public void intervalAdded(final ListDataEvent e) {
      }

      public void intervalRemoved(final ListDataEvent e) {
      }

      // A null selection clears the foreign key to -1, which makes the service invalid.
      public void contentsChanged(final ListDataEvent e) {
        Column column = (Column) latComboBox.getSelectedItem();
        if (column != null) {
          setForeignKeyIndex(column.getColumn());
        } else {
          setForeignKeyIndex(-1);
        }
      }
    });

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.add(latComboBox);
    return panel;
  }
  public boolean isPointGeometry() {
      // States and provinces are looked up as their outlines.
      return false;
  }


  public Geometry getGeometry(final Integer row) {
    // The key read from tableModel at foreignKeyIndex is matched against the primary key column of
    // the lookup table, and the geometry of the matching lookup row is returned.
    if (isValid() && lookupTableModel != null) {
      // The Integer row is unboxed here, so it must not be null.
      final Object key = tableModel.getValueAt(row, foreignKeyIndex);
      // This is a linear scan, and the first lookup row whose key equals the cell wins. equals is
      // type-aware, so an Integer 7 does not match a Long 7. A null key skips the loop and yields
      // null.
      for (int r = 0; key != null && r < lookupTableModel.getRowCount(); r++) {
        if (key.equals(lookupTableModel.getValueAt(r, primaryKeyIndex))) {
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
   * Fires with the old and new values as ints, only when the value differs.
   */
  public void setPrimaryKeyIndex(final int primaryKeyIndex) {
    if (this.primaryKeyIndex != primaryKeyIndex) {
      int old = this.primaryKeyIndex;
      this.primaryKeyIndex = primaryKeyIndex;
      firePropertyChange(PROPERTY_PRIMARYKEY_INDEX, old, primaryKeyIndex);

    }
  }

  public int getForeignKeyIndex() {
    return foreignKeyIndex;
  }

  public void setForeignKeyIndex(final int foreignKeyIndex) {
    if (this.foreignKeyIndex != foreignKeyIndex) {
      int old = this.foreignKeyIndex;
      this.foreignKeyIndex = foreignKeyIndex;
      firePropertyChange(PROPERTY_FOREIGNKEY_INDEX, old, foreignKeyIndex);
    }
  }

  public int getGeometryIndex() {
    return geometryIndex;
  }

  public void setGeometryIndex(final int geometryIndex) {
    if (this.geometryIndex != geometryIndex) {
      int old = this.geometryIndex;
      this.geometryIndex = geometryIndex;
      firePropertyChange(PROPERTY_GEOMETRY_INDEX, old, geometryIndex);
    }
  }

  @Override
  public String toString() {
    return "Admin 1";
  }
}
