/*
 * Places the rows of a Swing table on a map: each row's geometry comes from a geo-referencing
 * service, and that geometry's centroid gives the row's X and Y axis values. The constructor hands
 * the probing, selection, filter and coloring objects to a shared Visual and installs the table's
 * default service from the factory. Whenever the service is replaced or reports a property change,
 * the axis bounds are recomputed from every row's centroid and a scatter-plot change is fired. The
 * two anonymous axis models read the service and bounds from the enclosing instance, so they
 * follow these updates without being rebuilt.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.axis.AbstractAxisModel;
import com.daltevex.cartoplot.axis.AxisModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.data.table.Row;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;
import com.vividsolutions.jts.geom.Geometry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableModel;

/**
 * Acts as its own VisualObjects source: the object count and the objects come straight from the
 * table, indexed by row number.
 */
public class DefaultCartoPlotModel extends AbstractCartoPlotModel implements VisualObjects<Row> {

    private TableModel tableModel;

    private final Visual<Row> visual;

    private final MutableSingleSelection<Row> probing;
    private final MutableSelection<Row> selection;
    private final Filter<Row> filter;
    private final MutableFilter<Row> mutableFilter;
    private final MutableColorMapping<Row> colorMapping;
    private final MutableColoring<Row> coloring;

    private AxisModel xAxisModel;
    private AxisModel yAxisModel;
    
    // Default bounds of the spherical Mercator projection
    private double minX = -180.0;
    /**
     * The constructor's updateMinMax call overwrites all four bounds, and they return to these
     * values whenever no row has a geometry.
     */
    private double minY = -85.0511;
    private double maxX = 180.0;
    private double maxY = 85.0511;

    /**
     * Uses two separate SimpleFilter instances for the filter and the mutable filter, and builds
     * the color mapping over the same table.
     */
    public DefaultCartoPlotModel(TableModel tableModel) {
        this(tableModel, new SimpleSingleSelection(),
                new SimpleSelection(),
                new SimpleFilter(),
                new SimpleFilter(),
                new SimpleColorMapping(tableModel),
                new SimpleColoring());
    }

    public DefaultCartoPlotModel(TableModel tableModel, MutableSingleSelection<Row> probing,
                                 MutableSelection<Row> selection,
                                 MutableFilter<Row> filter,
                                 MutableFilter<Row> mutableFilter,
                                 MutableColorMapping<Row> colorMapping,
                                 MutableColoring<Row> coloring) {
        this.tableModel = tableModel;
        // The Visual receives the same instances that the getters below return.
        this.visual = new SimpleVisual<Row>(this, probing, selection, filter, mutableFilter, coloring, colorMapping);
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.mutableFilter = mutableFilter;
        this.colorMapping = colorMapping;
        this.coloring = coloring;

        // Field initializers have already run, so the listener exists. The previous service is
        // still null, so nothing is detached, and the bounds are computed from the data before the
        // axis models are built.
        setGeoReferencingService(GeoReferencingServiceFactory.getInstance(tableModel).getDefault());

        xAxisModel = new MapAxisModel() {
            public String getName() {
                return "X";
            }

            public double getValue(int row) {
                return geoReferencingService.getGeometry(row).getCentroid().getX();
            }

            public double getMinimum() {
                return minX;
            }

            public double getMaximum() {
                return maxX;
            }

        };

        yAxisModel = new MapAxisModel() {
            public String getName() {
                return "Y";
            }

            public double getValue(int row) {
                return geoReferencingService.getGeometry(row).getCentroid().getY();
            }

            public double getMinimum() {
                return minY;
            }

            public double getMaximum() {
                return maxY;
            }
        };
    }

    public GeoReferencingService getGeoReferencingService() {
        return geoReferencingService;
    }

    public void setGeoReferencingService(GeoReferencingService geoReferencingService) {
        // Compares by identity, so setting the current service again does nothing and fires no
        // event.
        if (this.geoReferencingService != geoReferencingService) {
            if (this.geoReferencingService != null) {
                this.geoReferencingService.removePropertyChangeListener(geoReferencingServiceListener);
            }
            this.geoReferencingService = geoReferencingService;
            // Bounds are recomputed before the event fires, so anything reacting to the change
            // reads the new range.
            updateMinMax();
            geoReferencingService.addPropertyChangeListener(geoReferencingServiceListener);
            firedScatterPlotChanged();
        }
    }

    private GeoReferencingService geoReferencingService;

    /**
     * Any property change of the service triggers a full rescan of all rows, because row
     * geometries may have moved.
     */
    private PropertyChangeListener geoReferencingServiceListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            updateMinMax();
            firedScatterPlotChanged();
        }
    };

    public int getObjectCount() {
        return tableModel.getRowCount();
    }

    public Visual<Row> getVisual() {
        return visual;
    }

    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    public MutableSelection<Row> getSelection() {
        return selection;
    }

    public Filter<Row> getFilter() {
        return filter;
    }

    public MutableFilter<Row> getMutableFilter() {
        return mutableFilter;
    }

    public MutableColorMapping<Row> getColorMapping() {
        return colorMapping;
    }

    public MutableColoring<Row> getColoring() {
        return coloring;
    }

    /**
     * Wraps the table and index in a new Row on each call.
     */
    public Row getObject(int index) {
        return new Row(tableModel, index);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public AxisModel getXAxisModel() {
        return xAxisModel;
    }

    public AxisModel getYAxisModel() {
        return yAxisModel;
    }

    /**
     * Looks the geometry up by the row's index in the table.
     */
    public Geometry getGeometry(Row row) {
        return geoReferencingService.getGeometry(row.getRow());
    }

    /**
     * Finds the centroid extent of all geometries, then widens it by 5% of its span on each side.
     */
    private void updateMinMax() {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // Rows with a null geometry are skipped. X and Y extremes are tracked independently, so
        // they may come from different rows.
        for (int i = 0; i < getObjectCount(); i++) {
            Geometry geometry = geoReferencingService.getGeometry(i);
            if (geometry != null) {
                double x = geometry.getCentroid().getX();
                double y = geometry.getCentroid().getY();

                if (minX > x) {
                    minX = x;
                }

                if (maxX < x) {
                    maxX = x;
                }

                if (minY > y) {
                    minY = y;
                }
                if (maxY < y) {
                    maxY = y;
                }
            }
        }
        // The sentinels stay crossed only when no row has a non-null geometry, which includes an
        // empty table.
        if (minX > maxX) {
            // No row has a geometry, so fall back to the spherical Mercator bounds.
            this.minX = -180.0;
            this.minY = -85.0511;
            this.maxX = 180.0;
            this.maxY = 85.0511;
            return;
        }
        // For example, centroid x values from 10 to 30 give a margin of 1, so the bounds become 9
        // and 31.
        double marginX = (maxX - minX) * 0.05;
        double marginY = (maxY - minY) * 0.05;
        this.minX = minX - marginX;
        this.maxX = maxX + marginX;
        this.minY = minY - marginY;
        this.maxY = maxY + marginY;
    }

    /**
     * Axis over the map rows. The subclasses supply only the name, the value and the bounds.
     * Everything else reads the enclosing model's table and service.
     */
    private abstract class MapAxisModel extends AbstractAxisModel {

        public MapAxisModel() {
        }

        /**
         * A row is plotted only if it has a geometry. getValue reads the centroid directly, so it
         * relies on this check.
         */
        public boolean isAvailable(int row) {
            return geoReferencingService.getGeometry(row) != null;
        }

        public int getRowCount() {
            return tableModel.getRowCount();
        }

        public SingleSelection<Row> getProbing() {
            return null;
        }

        /**
         * The bounds are derived from the data in updateMinMax, so these setters leave them
         * unchanged.
         */
        public void setMinimum(double min) {
        }

        public void setMaximum(double max) {
        }

        public int getColumn() {
            return 0;
        }

    }
}
