/*
 * Georeferences rows with a table column that already holds geometries. The constructor preselects
 * a geometry-typed column, and the combo box editor lets the user pick another. Each pick goes
 * through setGeometryIndex, which fires a geometryIndex property change, and getGeometry then
 * reads the chosen column of the requested row.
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

public class GeometryGeoReferencingService extends AbstractGeoReferencingService {

  public static final String PROPERTY_GEOMETRY_INDEX = "geometryIndex";

  private TableModel tableModel;
  /**
   * Column holding geometries; -1 means none is chosen, which makes the service invalid and
   * getGeometry return null.
   */
  private int geometryIndex = -1;

  public GeometryGeoReferencingService(final TableModel tableModel) {
    this.tableModel = tableModel;

    // There is no break, so the last geometry-typed column wins: with Geometry columns 1 and 3,
    // the index ends at 3. No listener can be registered yet, so the events fired here go nowhere.
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(c))) {
        setGeometryIndex(c);
      }
    }
  }

  public boolean isValid() {
    return geometryIndex >= 0;
  }

  public JComponent getEditor() {
    final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, false, true));
    // Selects the geometry index plus one: an index of -1 selects entry 0, and index 2 selects
    // entry 3.
    latComboBox.setSelectedIndex(getGeometryIndex() + 1);
    latComboBox.getModel().addListDataListener(new ListDataListener() {

      public void intervalAdded(final ListDataEvent e) {
      }

      public void intervalRemoved(final ListDataEvent e) {
      }

      // Any reported content change re-reads the selection; a null selection clears the index to
      // -1.
      public void contentsChanged(final ListDataEvent e) {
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

  public Geometry getGeometry(final int row) {
    if (geometryIndex >= 0) {
      // The cell is cast to Geometry, so a null cell yields null.
      return (Geometry) tableModel.getValueAt(row, geometryIndex);
    } else {
      return null;
    }
  }

  public int getGeometryIndex() {
    return geometryIndex;
  }

  public void setGeometryIndex(final int geometryIndex) {
    // Fires only on a real change, passing the old and new index as ints.
    if (this.geometryIndex != geometryIndex) {
      int old = this.geometryIndex;
      this.geometryIndex = geometryIndex;
      firePropertyChange(PROPERTY_GEOMETRY_INDEX, old, geometryIndex);
    }
  }

  @Override
  public String toString() {
    return "Geometry";
  }
}
