package com.daltevex.geo.model;

import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.MutableFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.range.MBoundedRangeModel;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.table.TableModel;

/**
 * Geographical information system model.
 */
public interface GeoModel {

    /**
     * Selects which table column holds the geometry for each row.
     */
    void setGeometryColumn(int geometryColumn);

    Geometry getGeometry(int row);

    Image getImage(int row);

    int getRowCount();

    int getColumnCount();

    /**
     * Union of all row envelopes; null when no row has a non-empty geometry.
     */
    Rectangle2D.Double getBounds();

    Row getRow(int row);

    Column findColumn(String name);

    Column getColumn(int column);

    /**
     * @return the underlying table model
     */
    TableModel getTableModel();

    /**
     * @return the nullable coloring column
     */
    MutableSingleSelection<Column> getColorColumn();

    /**
     * @return the nullable image column
     */
    MutableSingleSelection<Column> getImageColumn();

    /**
     * @return the nullable label column
     */
    MutableSingleSelection<Column> getLabelColumn();

    /**
     * Value range used to color rows by the given column, or null when it has no numeric min and
     * max.
     */
    MBoundedRangeModel getColorRangeModel(Column column);

    ColorMap getColormap(Column column);

    /**
     * Assigns a colormap to one column, replacing any earlier one.
     */
    void setColormap(Column asColumn, ColorMap colorMap);

    MutableSingleSelection<ColormapModel> getColormap();

    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    MutableFilter<Row> getFilter();

    void addListener(GeoListener listener);

    void removeListener(GeoListener listener);

    /**
     * Changes the geometry in a given column.
     *
     * @param geometryColumn       the geometry column to apply the filter on
     * @param coordinateFilter the filter to apply
     */
    void apply(int geometryColumn, CoordinateFilter coordinateFilter);

    /**
     * Same as the two-argument form, applied to the current geometry column.
     */
    void apply(CoordinateFilter coordinateFilter);
}
