/*
 * Builds a grid-space copy of a source layer. It picks a power-of-two grid of lx by ly cells
 * shaped by the layer's aspect ratio, and pads and centres the layer's bounds to cover that grid.
 * It then rescales cloned geometries so one unit is one cell. Stored entries match source rows by
 * index, with nulls for missing or unsupported shapes, while attribute, selection and colour
 * queries go to the source layer.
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
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.table.TableModel;

public class InputLayerModel implements GeoModel {
    /**
     * Both fields are instance initialisers, so they run before the constructor body reads them. A
     * PADDING of 1.5 adds a quarter of the span on each side of the limiting axis.
     */
    double PADDING = 1.5;
    /**
     * lx*ly comes out as 2^18 when ratiolog is even and 2^17 when it is odd.
     */
    double MAXNSQLOG = 18;
    /**
     * One entry per source row, in row order; entries may be null.
     */
    private final LinkedList<Geometry> polygons;
    /**
     * Union of the stored envelopes in grid units; it is null while no non-null geometry is
     * stored.
     */
    private Rectangle2D.Double bounds;
    private GeoModel layer;

    private final int lx, ly;
    /**
     * Source units per cell; dividing an offset from minx or miny by these gives cell units.
     */
    private final double xstepsize, ystepsize;
    private final double maxx, maxy, minx, miny;

    public InputLayerModel(final GeoModel geoModel) {
        layer = geoModel;

        polygons = new LinkedList<Geometry>();

        bounds = null;
        // Compute size of the map grid
        final double polymaxx = geoModel.getBounds().getMaxX();
        final double polymaxy = geoModel.getBounds().getMaxY();
        final double polyminx = geoModel.getBounds().getMinX();
        final double polyminy = geoModel.getBounds().getMinY();
        // The size will be a power of two.
        // Try to manage for a limited grid size.
        double ratiolog; // log2(longer side / shorter side), rounded to an integer
        // Rounds log2 of the width-to-height ratio to the nearest integer, using floor below the
        // midpoint and ceil otherwise. For a 300 by 100 layer, log2(3) is about 1.585; floor 1
        // plus ceil 2 gives 3, which is not above 3.17, so ratiolog is 2.
        if (Math.ceil(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0)) +
                Math.floor(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0)) >
                2 * Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0)) {
            ratiolog = (int) Math.floor(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0));
        } else {
            ratiolog = (int) Math.ceil(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0));
        }
        // For ratiolog 2, lx is 2^10 = 1024 and ly is 2^8 = 256, a 4:1 grid.
        lx = (int) (Math.pow(2.0, (int) (0.5 * (ratiolog + MAXNSQLOG))));
        ly = (int) (Math.pow(2.0, (int) (0.5 * (MAXNSQLOG - ratiolog))));

        // Get bounding box of the map, with lx:ly ratio.
        if ((polymaxx - polyminx) / lx > (polymaxy - polyminy) / ly) {
            maxx = 0.5 * ((1 + PADDING) * polymaxx + (1 - PADDING) * polyminx);
            minx = 0.5 * ((1 - PADDING) * polymaxx + (1 + PADDING) * polyminx);
            maxy = 0.5 * (polymaxy + polyminy + (maxx - minx) * ly / lx);
            miny = 0.5 * (polymaxy + polyminy - (maxx - minx) * ly / lx);
        } else {
            maxy = 0.5 * ((1 + PADDING) * polymaxy + (1 - PADDING) * polyminy);
            miny = 0.5 * ((1 - PADDING) * polymaxy + (1 + PADDING) * polyminy);
            maxx = 0.5 * (polymaxx + polyminx + (maxy - miny) * lx / ly);
            minx = 0.5 * (polymaxx + polyminx - (maxy - miny) * lx / ly);
        }

        // In the example both steps equal 600/1024 = 150/256, about 0.586.
        xstepsize = (maxx - minx) / lx;
        ystepsize = (maxy - miny) / ly;

        // Check that the area elements are nearly square:
        if (Math.abs(xstepsize / ystepsize - 1) > 0.001) {
            System.err.println("WARNING: Area elements are not square: " + xstepsize + " : " + ystepsize);
        }


        // Generate scaled polygon for the map
        for (int row = 0; row < geoModel.getRowCount(); row++) {
            final Geometry po = geoModel.getGeometry(row);


            if (po instanceof MultiPolygon) {
                final Geometry copy = (Geometry) po.clone();
                copy.apply(new CoordinateFilter() {
                    public void filter(Coordinate coordinate) {
                        coordinate.x = (coordinate.x - minx) / xstepsize;
                        coordinate.y = (coordinate.y - miny) / ystepsize;
                    }
                });
                // Clears the clone's cached envelope so that addPolygon reads the rescaled extent.
                copy.geometryChanged();
                addPolygon((MultiPolygon) copy);
            } else if (po instanceof MultiPolygon || po instanceof Polygon) {
                final Geometry copy = (Geometry) po.clone();
                copy.apply(new CoordinateFilter() {
                    public void filter(Coordinate coordinate) {
                        coordinate.x = (coordinate.x - minx) / xstepsize;
                        coordinate.y = (coordinate.y - miny) / ystepsize;
                    }
                });
                copy.geometryChanged();

                addPolygon((Polygon) copy);
            } else {
                if (po != null) {
                    System.err.println("Unsupported geometry for " + po.getClass());
                }
                // A null entry is still stored, so later indices keep matching source rows.
                addPolygon((Polygon) null);
            }
        }
        updateBounds();
    }

    public String getName() {
        return "Input";
    }

    /**
     * Grows bounds by the envelope, or starts them from it; a null polygon leaves bounds unchanged
     * but still takes a slot.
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


    /**
     * Rebuilds bounds from scratch over every stored entry, skipping nulls; the result is null
     * when no entry is non-null.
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

    public Image getImage(int row) {
        return null;
    }

    public MutableSingleSelection<Column> getImageColumn() {
        return null;
    }

    /**
     * Equals the source layer's row count at construction, because the constructor stores one
     * entry per row.
     */
    public int getRowCount() {
        return polygons.size();
    }


    public TableModel getTableModel() {
        return layer.getTableModel();
    }


    public int getLX() {
        return lx;
    }

    public int getLY() {
        return ly;
    }

    public double getMaxx() {
        return maxx;
    }

    public double getMaxy() {
        return maxy;
    }

    public double getMinx() {
        return minx;
    }

    public double getMiny() {
        return miny;
    }

    public double getXstepsize() {
        return xstepsize;
    }

    public double getYstepsize() {
        return ystepsize;
    }


    public void setGeometryColumn(int geometryColumn) {

    }

    public int getColumnCount() {
        return layer.getColumnCount();
    }


    /**
     * Row indices are shared with the source layer, which holds the attribute data.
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
     * Changes the stored grid-space geometries in place; null rows are skipped.
     */
    public void apply(CoordinateFilter coordinateFilter) {
        for (int row = 0; row < getRowCount(); row++) {
            final Geometry g = getGeometry(row);
            if (g != null) {
                g.apply(coordinateFilter);
                // Without geometryChanged, the envelope that updateBounds reads would still
                // reflect the old coordinates.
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
