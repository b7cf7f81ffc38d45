/*
 * Georeferences rows by building a point from a longitude column and a latitude column. The
 * constructor guesses both columns from their names, first among numeric columns and then by
 * substring over all columns. The editor's two combo boxes route the user's choices through
 * setLonIndex and setLatIndex, and each of those fires a property change. getGeometry turns the
 * two cells of a row into a point whose x is longitude and whose y is latitude.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.data.table.Column;
import com.daltevex.data.table.ColumnsComboBoxModel;
import com.daltevex.data.table.VariableComboBox;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

public class LatLonGeoReferencingService extends AbstractGeoReferencingService {

  public static final String PROPERTY_LAT_INDEX = "latIndex";
  public static final String PROPERTY_LON_INDEX = "lonIndex";

  /**
   * Reused to create every point that getGeometry returns.
   */
  private final GeometryFactory geometryFactory = new GeometryFactory();
  private TableModel tableModel;
  private int latIndex = -1;
  private int lonIndex = -1;

  public LatLonGeoReferencingService(final TableModel tableModel) {
    this.tableModel = tableModel;

    // The first pass looks only at columns whose class is a Number type, with names equal to
    // Longitude, Lon, Latitude or Lat in any case. The loop stops once both indices are set; until
    // then a later exact match overwrites an earlier one.
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      if (Number.class.isAssignableFrom(tableModel.getColumnClass(c))) {
        String name = tableModel.getColumnName(c);
        if ("Longitude".equalsIgnoreCase(name) || "Lon".equalsIgnoreCase(name)) {
          lonIndex = c;
        }
        if ("Latitude".equalsIgnoreCase(name) || "Lat".equalsIgnoreCase(name)) {
          latIndex = c;
        }
        if (latIndex >= 0 && lonIndex >= 0) {
          break;
        }
      }
    }

    // Fall back to partial name matches on any column type
    if (lonIndex < 0 || latIndex < 0) {
      for (int c = 0; c < tableModel.getColumnCount(); c++) {
        String name = tableModel.getColumnName(c);
        // Only indices still at -1 are filled, and the first matching column wins. Names are
        // lowercased first, so a text column named "GPS_Lat" becomes the latitude column here.
        if (lonIndex < 0 && (name.toLowerCase().contains("longitude") || name.toLowerCase().contains("lon"))) {
          lonIndex = c;
        }
        if (latIndex < 0 && (name.toLowerCase().contains("latitude") || name.toLowerCase().contains("lat"))) {
          latIndex = c;
        }
        if (latIndex >= 0 && lonIndex >= 0) {
          break;
        }
      }
    }

  }

  public boolean isValid() {
    return latIndex >= 0 && lonIndex >= 0;
  }

  public JComponent getEditor() {
    // The two boxes are built the same way; each one's listener sets its own index, or -1 when its
    // selection is null.
    final JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, true, true));
    latComboBox.setSelectedItem(new Column(tableModel, getLatIndex()));
    latComboBox.getModel().addListDataListener(new ListDataListener() {

      public void intervalAdded(final ListDataEvent e) {
      }

      public void intervalRemoved(final ListDataEvent e) {
      }

      public void contentsChanged(final ListDataEvent e) {
        Column column = (Column) latComboBox.getSelectedItem();
        if (column != null) {
          setLatIndex(column.getColumn());
        } else {
          setLatIndex(-1);
        }
      }
    });

    final JComboBox lonComboBox = new VariableComboBox(new ColumnsComboBoxModel(tableModel, true, true));
    lonComboBox.setSelectedItem(new Column(tableModel, getLonIndex()));
    lonComboBox.getModel().addListDataListener(new ListDataListener() {

      public void intervalAdded(final ListDataEvent e) {
      }

      public void intervalRemoved(final ListDataEvent e) {
      }

      public void contentsChanged(final ListDataEvent e) {
        Column column = (Column) lonComboBox.getSelectedItem();
        if (column != null) {
          setLonIndex(column.getColumn());
        } else {
          setLonIndex(-1);
        }
      }
    });

    latComboBox.setSelectedItem(new Column(tableModel, getLatIndex()));

    JPanel panel = new JPanel();
    // Two rows, with longitude on top and latitude below.
    panel.setLayout(new GridLayout(2, 1));
    panel.add(lonComboBox);
    panel.add(latComboBox);
    return panel;

  }

  public Geometry getGeometry(final int row) {
    if (latIndex >= 0 && lonIndex >= 0) {
      Object lonValue = tableModel.getValueAt(row, lonIndex);
      Object latValue = tableModel.getValueAt(row, latIndex);

      // A missing or non-numeric cell in either column gives null rather than a point.
      if (lonValue == null || latValue == null || !(lonValue instanceof Number) || !(latValue instanceof Number)) {
        return null;
      } else {
        Number lon = (Number) lonValue;
        Number lat = (Number) latValue;
        // Coordinate takes x first, so longitude goes first: lon 10.5 and lat -3.0 give a point at
        // x 10.5, y -3.0.
        return geometryFactory.createPoint(new Coordinate(lon.doubleValue(), lat.doubleValue()));
      }
    } else {
      return null;
    }
  }

  public int getLatIndex() {
    return latIndex;
  }

  public void setLatIndex(final int latIndex) {
    // Each setter fires only when the index really changes, sending the old and new values as
    // ints.
    if (this.latIndex != latIndex) {
      int old = this.latIndex;
      this.latIndex = latIndex;
      firePropertyChange(PROPERTY_LAT_INDEX, old, latIndex);
    }
  }

  public int getLonIndex() {
    return lonIndex;
  }

  public void setLonIndex(final int lonIndex) {
    if (this.lonIndex != lonIndex) {
      int old = this.lonIndex;
      this.lonIndex = lonIndex;
      firePropertyChange(PROPERTY_LON_INDEX, old, lonIndex);
    }
  }

  @Override
  public String toString() {
    return "Latitude/Longitude";
  }
}
