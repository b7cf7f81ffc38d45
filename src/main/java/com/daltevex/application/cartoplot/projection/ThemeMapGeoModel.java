package com.daltevex.application.cartoplot.projection;

import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.color.BtyColormapModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.geo.model.GeoListener;
import com.daltevex.geo.model.GeoModel;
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

/**
 * @see com.daltevex.geo.model.SimpleGeoModel
 */
public class ThemeMapGeoModel implements GeoModel {

    protected final TableModel tableModel;
    protected final ThemeMapModel themeMapModel;

    /**
     * The bounds enclosing all the geometries. May be null if there are no geometries.
     */
    protected Rectangle2D.Double bounds = null;

    private MutableSingleSelection<Row> probing;
    private MutableSelection<Row> selection;
    private MutableFilter<Row> filter;
    private MutableSingleSelection<Column> colorColumn;
    private MutableSingleSelection<Column> imageColumn;
    private MutableSingleSelection<Column> labelColumn;
    private Map<Column, MBoundedRangeModel> colorRangeModels;
    private Map<Column, ColorMap> columColormap;
    private final MutableSingleSelection<ColormapModel> colormap = new SimpleSingleSelection<ColormapModel>();
    protected final List<GeoListener> listeners;

    private final TableStatistics tableStatistics;

    /**
     * Constructs a geo model for the given theme map model.
     *
     * @param themeMapModel the model underlying this geo model.
     */
    public ThemeMapGeoModel(ThemeMapModel themeMapModel) {
        this.themeMapModel = themeMapModel;
        this.tableModel = themeMapModel.getTableModel();
        this.tableStatistics = new TableStatistics(tableModel);
        this.probing = new SimpleSingleSelection<Row>();
        this.selection = new SimpleSelection<Row>();
        this.filter = new SimpleFilter<Row>();
        this.colorColumn = new SimpleSingleSelection<Column>();
        this.imageColumn = new SimpleSingleSelection<Column>();
        this.labelColumn = new SimpleSingleSelection<Column>();
        this.columColormap = new HashMap<Column, ColorMap>();
        this.colorRangeModels = new HashMap<Column, MBoundedRangeModel>();
        this.colormap.setSelected(new BtyColormapModel());
        this.listeners = new ArrayList<GeoListener>();

        updateBounds();
    }

    @Override
    public void setGeometryColumn(int geometryColumn) {
        // FIXME  GeoreferencingService instead?
    }

    /**
     * Recomputes bounds from scratch; stays null when no row has a non-empty envelope. The first
     * envelope seeds the rectangle, later ones only extend it. The listeners are told afterwards.
     */
    protected void updateBounds() {
        bounds = null;
        for (int r = 0; r < getRowCount(); r++) {
            Geometry g = getGeometry(r);

            if (g != null) {
                try {
                    Envelope e = g.getEnvelopeInternal();
                    if (!e.isNull()) {
                        if (bounds != null) {
                            bounds.add(e.getMinX(), e.getMinY());
                            bounds.add(e.getMaxX(), e.getMaxY());
                        } else {
                            bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
                        }
                    }
                } catch (NullPointerException e) {
                    System.err.println(g);
                    e.printStackTrace();
                }
            }
        }
        for (GeoListener listener : listeners) {
            listener.geoChanged();
        }
    }

    /**
     * Returns the geometry at the given row
     *
     * @param row a table row index
     * @return the geometry at the given row, as provided by the georeferencing service
     */
    @Override
    public Geometry getGeometry(int row) {
        // Geometries come from the georeferencing service, not from a table column.
        return themeMapModel.getGeoReferencingService().getGeometry(row);
    }

    /**
     * Returns the image at the given row
     *
     * @param row the table row index
     * @return the value of the selected image column at the given row
     */
    @Override
    public Image getImage(int row) {
        // Requires an image column to be selected; otherwise getSelected() returns null and this
        // throws.
        return (Image) tableModel.getValueAt(row, imageColumn.getSelected().getColumn());
    }

    /**
     * Returns the number of rows in this data model.
     *
     * @return the number of rows in this data model.
     */
    @Override
    public int getRowCount() {
        return tableModel.getRowCount();
    }


    @Override
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    /**
     * Returns the bounds of all the geometries in the data model. May return null if there are no geometries.
     *
     * @return the bounds of all the geometries in the data model or null if there are no geometries.
     */
    @Override
    public Rectangle2D.Double getBounds() {
        return bounds;
    }

    @Override
    public Row getRow(int row) {
        return new Row(tableModel, row);
    }

    @Override
    public Column findColumn(String name) {
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            String n = tableModel.getColumnName(c);
            // Matching is case-insensitive and the first match wins when names differ only by
            // case.
            if (n.equalsIgnoreCase(name)) {
                return getColumn(c);
            }
        }
        return null;
    }

    @Override
    public Column getColumn(int column) {
        return new Column(tableModel, column);
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }

    @Override
    public MutableSingleSelection<Column> getColorColumn() {
        return colorColumn;
    }

    @Override
    public MutableSingleSelection<Column> getImageColumn() {
        return imageColumn;
    }

    @Override
    public MutableSingleSelection<Column> getLabelColumn() {
        return labelColumn;
    }

    @Override
    public ColorMap getColormap(Column column) {
        if (columColormap.containsKey(column)) {
            return columColormap.get(column);
        }
        return null;
    }

    @Override
    public void setColormap(Column column, ColorMap colormap) {
        columColormap.put(column, colormap);
    }

    /**
     * Range models are created lazily from column min and max and cached; null is returned and
     * nothing cached when either statistic is missing.
     */
    @Override
    public MBoundedRangeModel getColorRangeModel(Column column) {
        if (colorRangeModels.containsKey(column)) {
            return colorRangeModels.get(column);
        } else {

            final Number minNumber = tableStatistics.getValue(column, TableStatistics.MIN);
            final Number maxNumber = tableStatistics.getValue(column, TableStatistics.MAX);
            if (minNumber != null && maxNumber != null) {
                double min = minNumber.doubleValue();
                double max = maxNumber.doubleValue();
                // Value is min, extent max - min, so the full data range is selected, e.g. min 2,
                // max 10 gives extent 8.
                MBoundedRangeModel rangeModel = new SimpleBoundedRangeModel(
                        min,
                        max - min,
                        min,
                        max);
                colorRangeModels.put(column, rangeModel);
                return rangeModel;
            }
        }
        return null;
    }

    @Override
    public MutableSingleSelection<ColormapModel> getColormap() {
        return colormap;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    /**
     * Returns the selection model
     *
     * @return the selection model
     */
    @Override
    public MutableSelection<Row> getSelection() {
        return selection;
    }

    /**
     * Returns the filter
     *
     * @return the filter
     */
    @Override
    public MutableFilter<Row> getFilter() {
        return filter;
    }

    /**
     * Rows without a Geometry are skipped. geometryChanged() must follow the in-place edit so
     * cached envelopes refresh before bounds are recomputed.
     */
    @Override
    public void apply(int column, CoordinateFilter coordinateFilter) {
        for (int row = 0; row < getRowCount(); row++) {
            Geometry geometry = (Geometry) tableModel.getValueAt(row, column);
            if (geometry == null) {
                continue;
            }
            geometry.apply(coordinateFilter);
            geometry.geometryChanged();
        }
        updateBounds();
    }

    @Override
    public void apply(CoordinateFilter coordinateFilter) {
        for (int row = 0; row < getRowCount(); row++) {
            Geometry geometry = getGeometry(row);
            if (geometry == null) {
                continue;
            }
            System.err.println("Old: " + geometry);
            geometry.apply(coordinateFilter);
            System.err.println("New: " + geometry);
            geometry.geometryChanged();
        }
        updateBounds();
    }

    /**
     * Adds a {@link com.daltevex.geo.model.GeoListener} to the model.
     *
     * @param treeMapListener a listener to notify about changes in the model
     */
    @Override
    public void addListener(GeoListener treeMapListener) {
        // updateBounds notifies them after each change of the geometries.
        listeners.add(treeMapListener);
    }

    /**
     * Removes a {@link com.daltevex.geo.model.GeoListener} from the model.
     *
     * @param treeMapListener a listener to remove from this model
     */
    @Override
    public void removeListener(GeoListener treeMapListener) {
        listeners.remove(treeMapListener);
    }

}
