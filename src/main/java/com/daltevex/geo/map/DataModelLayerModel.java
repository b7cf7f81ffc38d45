/*
 * Builds one point per data row from a latitude and a longitude column, scaling both by 100000,
 * and keeps the union of the points' bounds as they are added. A row missing either value yields a
 * null entry, so geometry index i always matches data row i.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataModel;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple layer model implementation for points. It converts a 
 * <code>DataModel</code> into a layer model of points defined by the 
 * longitude and latitude columns.
 */
public class DataModelLayerModel implements LayerModel<Point>, Serializable {
    /* Model */
    private final DataModel dataModel;
    private List<Point> points;
    private Rectangle2D bounds;

    public DataModelLayerModel(DataModel dataModel, int latitude, int longitude) {
        this.dataModel = dataModel;

        points = new ArrayList<Point>();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            //
            // Extract point
            if (dataModel.isAvailable(row, latitude) && dataModel.isAvailable(row, longitude)) {     // Missing values
                double lat = ((Number) dataModel.getValueAt(row, latitude)).doubleValue();
                double lon = ((Number) dataModel.getValueAt(row, longitude)).doubleValue();
                // x is the longitude and y the latitude, so a latitude of 47.37 becomes y 4737000.
                Point point = new SimplePoint(lon * 100000, lat * 100000);

                addGeometry(point);
            } else {
                addGeometry(null);
            }
        }
    }

    private void addGeometry(Point point) {
        // The first non-null point seeds a new rectangle copied from its bounds, so later add
        // calls grow that copy and not the rectangle the point returned. Until then, and when no
        // row has both values, bounds stays null.
        if (bounds == null && point != null) {
            Rectangle2D b = point.getBounds();
            bounds = new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight());
        }
        if (point != null) {
            bounds.add(point.getBounds());
        }
        points.add(point);
    }

    public String getName() {
        return "Points";
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    /**
     * The iteration includes the null entries of rows without coordinates.
     */
    public Iterable<Point> getGeometries() {
        return points;
    }

    public Point getGeometry(int index) {
        return points.get(index);
    }

    public int getGeometryCount() {
        return points.size();
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
