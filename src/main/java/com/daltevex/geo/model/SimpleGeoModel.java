/*
 * Adapts a Swing TableModel to GeoModel. The constructor picks the first column whose class is a
 * JTS Geometry, computes bounds over it, and creates empty selection, filter and column choices
 * plus a default colormap. Bounds are cached and rebuilt from scratch by updateBounds whenever the
 * geometry column changes or apply transforms coordinates, and every registered listener then gets
 * geoChanged. Color range models are built lazily from column statistics and cached. Column
 * colormaps exist only once setColormap stores them.
 */
package com.daltevex.geo.model;

import com.daltevex.color.BtyColormapModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class SimpleGeoModel implements GeoModel {

  protected final TableModel tableModel;

  private final TableStatistics tableStatistics;

  /**
   * Stays -1 when no column class is assignable to Geometry, and bounds then stay null.
   */
  private int geometryColumn = -1;

  /**
   * Null until some row yields a non-empty envelope; BasicMapUI treats null as an empty map.
   */
  protected Rectangle2D.Double bounds = null;

  private MutableSingleSelection<Row> probing;

  private MutableSelection<Row> selection;

  private MutableFilter<Row> filter;

  private MutableSingleSelection<Column> colorColumn;

  private MutableSingleSelection<Column> imageColumn;

  private MutableSingleSelection<Column> labelColumn;

  /**
   * Filled lazily by getColorRangeModel; a column without both min and max never gets an entry, so
   * it is looked up again on every call.
   */
  private Map<Column,MBoundedRangeModel> colorRangeModels;

  private Map<Column,ColorMap> columColormap;

  private final MutableSingleSelection<ColormapModel> colormap = new SimpleSingleSelection<ColormapModel>();

  /**
   * A list, so a listener added twice is notified twice, and remove drops only one occurrence.
   */
  protected final List<GeoListener> listeners = new ArrayList<GeoListener>();

  public SimpleGeoModel(TableModel tableModel) {
    this.tableModel = tableModel;
    tableStatistics = new TableStatistics(tableModel);

    // Geometry column
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      // isAssignableFrom also accepts subclass columns such as Polygon, and the break makes the
      // first match win.
      if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(c))) {
        // Safe this early because updateBounds only needs the table and listeners, and the field
        // initializer has already created listeners.
        setGeometryColumn(c);
        break;
      }
    }

    // Selections
    probing = new SimpleSingleSelection<Row>();
    selection = new SimpleSelection<Row>();

    // Filter
    filter = new SimpleFilter<Row>();

    // Coloring
    colorColumn = new SimpleSingleSelection<Column>();
    imageColumn = new SimpleSingleSelection<Column>();
    labelColumn = new SimpleSingleSelection<Column>();

    // Colormaps
    columColormap = new HashMap<Column,ColorMap>();
    colorRangeModels = new HashMap<Column,MBoundedRangeModel>();
    colormap.setSelected(new BtyColormapModel());
  }

  public void setGeometryColumn(int geometryColumn) {
    // Setting the current column again does nothing: no recompute and no notification.
    if (this.geometryColumn != geometryColumn) {
      this.geometryColumn = geometryColumn;
      updateBounds();
    }
  }

  /**
   * Rebuilds bounds from scratch, skipping null geometries and empty envelopes, and tells the
   * listeners.
   */
  protected void updateBounds() {
    // Resetting first keeps extents from a previous column or from before coordinates changed out
    // of the result.
    bounds = null;
    for (int r = 0; r < getRowCount(); r++) {
      Geometry g = getGeometry(r);
      if (g != null) {
        try {
          Envelope e = g.getEnvelopeInternal();
          // Empty geometries have a null envelope and are skipped, so they add no coordinates.
          if (!e.isNull()) {
            if (bounds != null) {
              // Adding both corners grows the rectangle to the union; bounds (0,0,10,10) plus an
              // envelope from (5,5) to (20,15) become (0,0,20,15).
              bounds.add(e.getMinX(), e.getMinY());
              bounds.add(e.getMaxX(), e.getMaxY());
            } else {
              // The first envelope seeds the rectangle, and a single point gives zero width and
              // height.
              bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
            }
          }
        } catch (NullPointerException e) {
          System.err.println(g);
          e.printStackTrace();
        }
      }
    }
    // Listeners are notified even if bounds ended up null.
    for (GeoListener listener : listeners) {
      listener.geoChanged();
    }
  }

  public Geometry getGeometry(int row) {
    return (Geometry) tableModel.getValueAt(row, geometryColumn);
  }

  public Image getImage(int row) {
    // Uses whatever column imageColumn currently holds and casts the cell to Image.
    return (Image) tableModel.getValueAt(row, imageColumn.getSelected().getColumn());
  }

  public int getRowCount() {
    return tableModel.getRowCount();
  }

  public int getColumnCount() {
    return tableModel.getColumnCount();
  }

  public Rectangle2D.Double getBounds() {
    return bounds;
  }

  public Row getRow(int row) {
    return new Row(tableModel, row);
  }

  public Column findColumn(String name) {
    for (int c = 0; c < tableModel.getColumnCount(); c++) {
      String n = tableModel.getColumnName(c);
      // Case-insensitive, and the first match wins; a null name never matches, so it returns null.
      if (n.equalsIgnoreCase(name)) {
        return getColumn(c);
      }
    }

    return null;
  }

  public Column getColumn(int column) {
    return new Column(tableModel, column);
  }

  /**
   * @return the underlying table model
   */
  public TableModel getTableModel() {
    return tableModel;
  }

  /**
   * @return the nullable coloring column
   */
  public MutableSingleSelection<Column> getColorColumn() {
    return colorColumn;
  }

  /**
   * @return the nullable image column
   */
  public MutableSingleSelection<Column> getImageColumn() {
    return imageColumn;
  }

  /**
   * @return the nullable label column
   */
  public MutableSingleSelection<Column> getLabelColumn() {
    return labelColumn;
  }

  public ColorMap getColormap(Column column) {
    if (columColormap.containsKey(column)) {
      return columColormap.get(column);
    }

    return null;
  }

  public void setColormap(Column column, ColorMap colormap) {
    columColormap.put(column, colormap);
  }

  public MBoundedRangeModel getColorRangeModel(Column column) {
    if (colorRangeModels.containsKey(column)) {
      return colorRangeModels.get(column);
    }

    Number minNumber = tableStatistics.getValue(column, TableStatistics.MIN);
    Number maxNumber = tableStatistics.getValue(column, TableStatistics.MAX);
    if (minNumber != null && maxNumber != null) {
      double min = minNumber.doubleValue();
      double max = maxNumber.doubleValue();

      // Statistics giving min 2 and max 10 produce a model built with (2.0, 8.0, 2.0, 10.0),
      // cached so later calls return the same instance.
      MBoundedRangeModel rangeModel = new SimpleBoundedRangeModel(min, max - min, min, max);
      colorRangeModels.put(column, rangeModel);
      return rangeModel;
    }

    return null;
  }

  public MutableSingleSelection<ColormapModel> getColormap() {
    return colormap;
  }

  public MutableSingleSelection<Row> getProbing() {
    return probing;
  }

  public MutableSelection<Row> getSelection() {
    return selection;
  }

  public MutableFilter<Row> getFilter() {
    return filter;
  }

  /**
   * Changes the geometry in a given column.
   *
   * @param column               the geometry column to apply the filter on
   * @param coordinateFilter the filter to apply
   */
  public void apply(int column, CoordinateFilter coordinateFilter) {
    // Works on any column, but geometries are changed in place and the table model fires no event.
    for (int row = 0; row < getRowCount(); row++) {
      Geometry geometry = (Geometry) tableModel.getValueAt(row, column);
      if (geometry == null) {
        continue;
      }
      geometry.apply(coordinateFilter);
      // Makes JTS drop its cached envelope; without it, updateBounds would read the old extent.
      geometry.geometryChanged();
    }

    // Bounds are always rebuilt from geometryColumn, even when the column given here is a
    // different one.
    updateBounds();
  }

  public void apply(CoordinateFilter coordinateFilter) {
    for (int row = 0; row < getRowCount(); row++) {
      // Null cells are skipped.
      Geometry geometry = (Geometry) tableModel.getValueAt(row, geometryColumn);
      if (geometry == null) {
        continue;
      }
      // Each non-null geometry is printed to stderr before and after the filter runs.
      System.err.println("Old: " + geometry);
      geometry.apply(coordinateFilter);
      System.err.println("New: " + geometry);
      geometry.geometryChanged();
    }

    updateBounds();
  }

  public void addListener(GeoListener treeMapListener) {
    listeners.add(treeMapListener);
  }

  public void removeListener(GeoListener treeMapListener) {
    listeners.remove(treeMapListener);
  }
}
