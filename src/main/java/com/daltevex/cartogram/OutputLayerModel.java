/*
 * Holds the deformed cartogram. The constructor clones each row's geometry from the given layer,
 * runs the copy through the engine's coordinate filter and stores it, keeping one entry per row
 * index, nulls included. Bounds grow as entries are added and are recomputed after construction
 * and after each apply. Attribute, selection and colour queries are forwarded to the layer.
 */
package com.daltevex.cartogram;

import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.MutableFilter;
import com.daltevex.geo.model.GeoListener;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.range.MBoundedRangeModel;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.table.TableModel;

public class OutputLayerModel implements GeoModel {
    private final LinkedList<Geometry> polygons;
    private Rectangle2D.Double bounds;
    private GeoModel layer;
    /**
     * Grid-space model whose row count sets how many rows the constructor stores.
     */
    private InputLayerModel inputMap;


    public OutputLayerModel(GeoModel layer, InputLayerModel inputMap, Engine engine) {
        this.layer = layer;
        this.inputMap = inputMap;
        polygons = new LinkedList<Geometry>();
        bounds = null;

        // Generate transformed polygon for the map
        final CoordinateFilter filter = engine.transf();
        // Counts rows from inputMap but reads geometries by the same index from layer, so the
        // layer's geometries, not inputMap's grid-scaled copies, are transformed.
        for (int row = 0; row < inputMap.getRowCount(); row++) {
            final Geometry po = layer.getGeometry(row);
            if (po != null) {
                // Cloning leaves the layer's geometries untouched, and geometryChanged clears the
                // copy's cached envelope so addPolygon reads the transformed extent.
                Geometry copy = (Geometry) po.clone();
                copy.apply(filter);
                copy.geometryChanged();

                // Anything that is not a Polygon is cast to MultiPolygon, so other geometry types
                // fail the cast.
                if (copy instanceof Polygon) {
                    addPolygon((Polygon) copy);
                } else {
                    addPolygon((MultiPolygon) copy);
                }
            } else {
                // A null row keeps a null slot so that stored indices match row indices.
                addPolygon((Polygon) null);
            }
        }
        // Recomputes the same union of envelopes that the addPolygon calls built.
        updateBounds();
    }

    public String getName() {
        return "Output";
    }

    public InputLayerModel getInputMap() {
        return inputMap;
    }

    /**
     * Grows bounds by the envelope, or starts them from it; a null polygon takes a slot without
     * touching bounds.
     */
    public void addPolygon(Polygon polygon) {
        if (polygon != null) {
            final Envelope e = polygon.getEnvelopeInternal();
            if (bounds != null) {
                bounds.add(e.getMinX(), e.getMinY());
                bounds.add(e.getMaxX(), e.getMaxY());
            } else {
                bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
            }
        }
        polygons.add(polygon);
    }

    public void addPolygon(MultiPolygon polygon) {
        if (polygon != null) {
            final Envelope e = polygon.getEnvelopeInternal();
            if (bounds != null) {
                bounds.add(e.getMinX(), e.getMinY());
                bounds.add(e.getMaxX(), e.getMaxY());
            } else {
                bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
            }
        }
        polygons.add(polygon);
    }

    public Image getImage(int row) {
        return null;
    }

    public MutableSingleSelection<Column> getImageColumn() {
        return null;
    }

    /**
     * Walks indices from 0 up to the layer's row count over the stored entries, skipping nulls;
     * bounds stay null when every entry is null.
     */
    private void updateBounds() {
        // Update bounds, usually after filter or coordinate change
        bounds = null;
        for (int r = 0; r < getRowCount(); r++) {
            final Geometry g = getGeometry(r);
            if (g != null) {
                final Envelope e = g.getEnvelopeInternal();
                if (bounds != null) {
                    bounds.add(e.getMinX(), e.getMinY());
                    bounds.add(e.getMaxX(), e.getMaxY());
                } else {
                    bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(), e.getWidth(), e.getHeight());
                }
            }
        }
    }

    public Rectangle2D.Double getBounds() {
        return bounds;
    }

    public Geometry getGeometry(int index) {
        return polygons.get(index);
    }

    /**
     * Reports the stored entry count, set by inputMap's row count at construction, whereas
     * getRowCount reports the layer's current count.
     */
    public int getGeometryCount() {
        return polygons.size();
    }

    public TableModel getTableModel() {
        return layer.getTableModel();
    }

    public void setGeometryColumn(int geometryColumn) {

    }

    public int getColumnCount() {
        return layer.getColumnCount();
    }

    public int getRowCount() {
        return layer.getRowCount();
    }

    /**
     * Rows come from the layer by the same index as the stored geometries.
     */
    public Row getRow(int row) {
        return layer.getRow(row);
    }

    public Column findColumn(String name) {
        throw new UnsupportedOperationException();
    }

    public Column getColumn(int column) {
        return layer.getColumn(column);
    }

    public MutableSingleSelection<Column> getColorColumn() {
        return layer.getColorColumn();
    }

    public MutableSingleSelection<Column> getSizeColumn() {
        return layer.getColorColumn();
    }

    public MutableSingleSelection<Column> getLabelColumn() {
        return null;
    }

    public MBoundedRangeModel getColorRangeModel(Column column) {
        return layer.getColorRangeModel(column);
    }

    public ColorMap getColormap(Column column) {
        return null;
    }

    public void setColormap(Column column, ColorMap colormap) {
    }

    public MutableSingleSelection<ColormapModel> getColormap() {
        return layer.getColormap();
    }

    public MutableSingleSelection<Row> getProbing() {
        return layer.getProbing();
    }

    public MutableSelection<Row> getSelection() {
        return layer.getSelection();
    }

    public MutableFilter<Row> getFilter() {
        return layer.getFilter();
    }

    /**
     * Changes this model's stored geometries, whatever the column; the source layer's geometries
     * stay as they are.
     */
    public void apply(int column, CoordinateFilter coordinateFilter) {
        apply(coordinateFilter);
    }

    /**
     * Iterates by the layer's row count but reads stored geometries; null rows are skipped.
     */
    public void apply(CoordinateFilter coordinateFilter) {
        for (int row = 0; row < getRowCount(); row++) {
            final Geometry g = getGeometry(row);
            if (g != null) {
                // Calling geometryChanged after the in-place change keeps the envelope that
                // updateBounds reads current.
                g.apply(coordinateFilter);
                g.geometryChanged();
            }
        }
        updateBounds();
    }

    public void addListener(GeoListener treeMapListener) {
    }

    public void removeListener(GeoListener treeMapListener) {
    }
}
