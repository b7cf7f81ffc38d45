/*
 * Turns each row of a data table into a map point from a latitude column and a longitude column,
 * keeping one item per row so that item index equals row index, and tracks the bounds of all
 * points.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataTable;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A layer backed by a data model where longitudes and latitudes are presented as two columns.
 */
public final class ColumnLayerModel implements LayerModel, Serializable {

    private final DataTable dataModel;

    private List items;

    private Rectangle2D bounds;

    public ColumnLayerModel(DataTable dataModel, int latitudeColon, int longitudeColon) {
        this.dataModel = dataModel;
        items = new ArrayList();
        // A row missing either coordinate adds a null placeholder, which keeps indices aligned and
        // is skipped when bounds are built. Both values must be Number instances. Coordinates are
        // scaled by 1e5 with longitude as x: latitude 48.5 and longitude 2.25 give the point
        // (225000, 4850000).
        for (int i = 0; i < dataModel.getRowCount(); i++) {
            if (dataModel.hasValue(i, latitudeColon) && dataModel.hasValue(i, longitudeColon)) {
                final double latitude = ((Number) dataModel.getValueAt(i, latitudeColon)).doubleValue();
                final double longitude = ((Number) dataModel.getValueAt(i, longitudeColon)).doubleValue();
                addPoint(new SimplePoint(longitude * 1e5, latitude * 1e5));
            } else {
                addPoint(null);
            }
        }
    }

    private void addPoint(MapPoint point) {
        // Bounds stay null until the first non-null point, whose rectangle is copied so later add
        // calls widen the copy only.
        if (bounds == null && point != null) {
            final Rectangle2D bounds = point.getBounds();
            this.bounds = new Rectangle2D.Double(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());
        }
        if (point != null) {
            bounds.add(point.getBounds());
        }
        items.add(point);
    }

    @Override
    public final Rectangle2D getBounds() {
        return bounds;
    }

    @Override
    public final Iterable getItems() {
        return items;
    }

    @Override
    public final DataTable getDataModel() {
        return dataModel;
    }

    @Override
    public final Bounded getItem(int index) {
        return (MapPoint) items.get(index);
    }
}
