/*
 * Keeps the visual settings of one theme map over a table: which column drives each row's size,
 * color and height, per-column size and elevation bounds, per-column color maps, flatness,
 * geo-referencing service and projection. Both public constructors lead into the private one,
 * which builds whichever of table model and data frame is missing. Every lookup then runs against
 * the table model, while column keys C are either table Column objects or data frame keys,
 * translated by toColumn and key. Every setter that really changes a value ends in
 * fireThemeMapChanged. So does every change reported by a selection, color map or geo-referencing
 * service it listens to.
 */
package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.projection.Projection;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceListener;
import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.filter.Filter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class DefaultThemeMapModel<R, C> extends AbstractThemeMapModel<R, C> {
    private final String name;
    private final DataFrame<R, C, ?> dataFrame;
    /**
     * Whether the columns are keyed by table columns (a theme map over a table) rather than by the
     * data frame's column keys.
     */
    private final boolean columnKeys;
    private final TableModel tableModel;
    /**
     * Probing and selection are kept as plain objects because the two public constructors take
     * them from different selection APIs; they are only handed back by the getters.
     */
    private final Object probing;
    private final Object selection;
    private final Filter<R> filter;
    /**
     * One single selection per visual channel; an inactive size selection makes getNormalizedSize
     * return 1.0, an inactive height selection makes getNormalizedHeight return 0.0.
     */
    private MutableSingleSelection<C> sizeSelection;
    private MutableSingleSelection<C> colorSelection;
    private MutableSingleSelection<C> heightSelection;
    /**
     * These bound maps hold only values set explicitly; a column absent from them falls back to
     * the defaults in the getters.
     */
    private Map<C, Double> minimumSize = new HashMap<C, Double>();
    private Map<C, Double> maximumSize = new HashMap<C, Double>();
    private Map<C, Double> minimumElevations = new HashMap<C, Double>();
    private Map<C, Double> maximumElevations = new HashMap<C, Double>();
    /**
     * Minimum and maximum of each table column, read by getNumericMin and getNumericMax and used
     * to normalize sizes and heights.
     */
    private TableStatistics statistics;
    /**
     * The color map each column currently uses, and the only maps this model listens to; the other
     * three maps are caches, filled lazily with one map per column and kind.
     */
    private Map<C, MutableColorMap> currentColorMaps = new HashMap<C, MutableColorMap>();
    private Map<C, MutableColorMap> categoricalColorMaps = new HashMap<C, MutableColorMap>();
    private Map<C, MutableColorMap> predefinedColorMaps = new HashMap<C, MutableColorMap>();
    private Map<C, MutableColorMap> customColorMaps = new HashMap<C, MutableColorMap>();
    private boolean isFlat = true;
    private GeoReferencingService geoReferencingService;
    /**
     * The services of the table, which the factory's map holds only weakly.
     */
    private GeoReferencingServiceFactory geoReferencingServices;
    private Projection projection;
    /**
     * Any property change on the current geo-referencing service counts as a theme map change.
     */
    private PropertyChangeListener geoReferencingServiceListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            fireThemeMapChanged();
        }
    };
    /**
     * The services of the data frame generation tell their changes to these listeners, not as
     * property changes.
     */
    private GeoReferencingServiceListener geoReferencingServiceChangeListener = new GeoReferencingServiceListener() {
        @Override
        public void geoReferencingServiceChanged() {
            fireThemeMapChanged();
        }
    };
    private ColorMapListener colorMapListener = new ColorMapListener() {
        @Override
        public void colorMapChanged(ColorMapEvent event) {
            fireThemeMapChanged();
        }
    };

    /**
     * Shared by all three channel selections, so choosing another size, color or height column
     * redraws the map.
     */
    SingleSelectionListener<C> singleSelectionListener = new SingleSelectionListener<C>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<C> event) {
            fireThemeMapChanged();
        }
    };

    public DefaultThemeMapModel(final TableModel tableModel, MutableSingleSelection<Row> probing, MutableSelection<Row> selection,
                                Filter<Row> filter) {
        // A plain table has no name and no data frame; the private constructor then wraps the
        // table in a data frame and uses table Column objects as keys. The raw Filter cast lets a
        // Row filter pass as the R filter.
        this(null, null, tableModel, probing, selection, (Filter) filter);
    }

    /**
     * A theme map over a data frame, named after its layer, sharing the document's probing,
     * selection and filter; its columns are the data frame's column keys.
     */
    public DefaultThemeMapModel(final String name, final DataFrame<R, C, ?> dataFrame, com.daltevex.common.selection.MutableSingleSelection<R> probing,
                                com.daltevex.common.selection.MutableSelection<R> selection, Filter<R> filter) {
        // The data frame is exposed to table-based code, such as the statistics and color maps,
        // through a DataFrameTableModel built over it.
        this(name, dataFrame, new DataFrameTableModel(dataFrame), probing, selection, filter);
    }

    private DefaultThemeMapModel(final String name, final DataFrame<R, C, ?> dataFrame, final TableModel tableModel, Object probing, Object selection,
                                 Filter<R> filter) {
        this.name = name;
        // Exactly one of the two sources is built from the other, and columnKeys records which,
        // because toColumn and key depend on it.
        this.dataFrame = dataFrame != null ? dataFrame : (DataFrame) new TableModelDataFrame(tableModel);
        this.columnKeys = dataFrame == null;
        this.tableModel = tableModel;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        sizeSelection = new SimpleSingleSelection<C>();
        colorSelection = new SimpleSingleSelection<C>();
        heightSelection = new SimpleSingleSelection<C>();
        // The listener is attached before the default color column is chosen, so that choice
        // already goes through fireThemeMapChanged.
        sizeSelection.addSingleSelectionListener(singleSelectionListener);
        colorSelection.addSingleSelectionListener(singleSelectionListener);
        heightSelection.addSingleSelectionListener(singleSelectionListener);
        statistics = new TableStatistics(tableModel);
        List<Integer> numericalColumns = new ArrayList<Integer>();
        // Numerical means the column class is Number or a subclass; e.g. with column classes
        // String, Double, Integer the list is [1, 2] and color follows column 1.
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (Number.class.isAssignableFrom(tableModel.getColumnClass(c))) {
                numericalColumns.add(c);
            }
        }
        // Color by the first numerical column by default
        if (numericalColumns.size() > 0) {
            // The table index is turned into a key of type C; with no numerical column the color
            // selection stays empty.
            getColorSelection().setSelected(key(numericalColumns.get(0)));
        }
        // The factory hands out the services for this table model; installing the default one
        // registers both service listeners.
        geoReferencingServices = CartoPlotGeoReferencingServiceFactory.getInstance(tableModel);
        setGeoReferencingService(geoReferencingServices.getDefault());
    }

    @Override
    public void setFlat(boolean flat) {
        if (isFlat != flat) {
            isFlat = flat;
            fireThemeMapChanged();
        }
    }

    @Override
    public boolean isFlat() {
        return isFlat;
    }

    @Override
    public MutableSingleSelection<C> getSizeSelection() {
        return sizeSelection;
    }

    @Override
    public MutableSingleSelection<C> getColorSelection() {
        return colorSelection;
    }

    @Override
    public MutableColorMap getCategoricalColorMap(C column) {
        // Created once per column and then reused, so edits to the returned map persist across
        // calls.
        if (!categoricalColorMaps.containsKey(column)) {
            categoricalColorMaps.put(column, ColorMapFactory.getInstance().createQualitativeColorMap(tableModel, toColumn(column).getColumn()));
        }
        return categoricalColorMaps.get(column);
    }

    @Override
    public MutableColorMap getCustomColorMap(C column) {
        // Same lazy caching as the categorical maps, but with a segmented map.
        if (!customColorMaps.containsKey(column)) {
            customColorMaps.put(column, ColorMapFactory.getInstance().createSegmentedColorMap(tableModel, toColumn(column).getColumn()));
        }
        return customColorMaps.get(column);
    }

    @Override
    public MutableColorMap getPredefinedColorMap(C column) {
        // Same lazy caching, with a continuous map.
        if (!predefinedColorMaps.containsKey(column)) {
            predefinedColorMaps.put(column, ColorMapFactory.getInstance().createContinuousColorMap(tableModel, toColumn(column).getColumn()));
        }
        return predefinedColorMaps.get(column);
    }

    @Override
    public Format getFormat(C column) {
        return null;
    }

    @Override
    public Number getNumericMin(C column) {
        // The key is first mapped to its table column, since the statistics are computed over the
        // table model.
        return statistics.getMinimum(toColumn(column));
    }

    @Override
    public Number getNumericMax(C column) {
        return statistics.getMaximum(toColumn(column));
    }

    @Override
    public MutableColorMap getCurrentColorMap(C column) {
        return currentColorMaps.get(column);
    }

    @Override
    public void setCurrentColorMap(C column, MutableColorMap colorMap) {
        // Identity comparison: passing the map already in use does nothing and fires nothing.
        if (currentColorMaps.get(column) != colorMap) {
            if (currentColorMaps.containsKey(column)) {
                // Detach from the old map first so its later edits no longer fire changes for this
                // model.
                currentColorMaps.get(column).removeColorMapListener(colorMapListener);
            }

            if (colorMap != null) {
                // put replaces the old entry, so each column has at most one listened map.
                currentColorMaps.put(column, colorMap);
                colorMap.addColorMapListener(colorMapListener);
            } else {
                // Null clears the column's map, after which getColor returns null for every row
                // while this column drives color.
                if (currentColorMaps.containsKey(column)) {
                    currentColorMaps.remove(column);
                }
            }
            fireThemeMapChanged();
        }
    }

    @Override
    public Class getType(C column) {
        return tableModel.getColumnClass(toColumn(column).getColumn());
    }

    @Override
    public MutableSingleSelection<C> getHeightSelection() {
        return heightSelection;
    }

    @Override
    public double getMinimumSize(C column) {
        if (minimumSize.containsKey(column)) {
            return minimumSize.get(column);
        } else {
            // Default used until a value is set for the column; the elevation bounds share the
            // same defaults, 500000.0 and 2000000.0.
            return 500000.0;
        }
    }

    @Override
    public double getMaximumSize(C column) {
        if (maximumSize.containsKey(column)) {
            return maximumSize.get(column);
        } else {
            return 2000000.0;
        }
    }

    @Override
    public void setMinimumSize(C column, double min) {
        // Compares with the effective value, defaults included, so setting 500000.0 on an unset
        // column stores nothing and fires nothing.
        if (getMinimumSize(column) != min) {
            minimumSize.put(column, min);
            fireThemeMapChanged();
        }
    }

    @Override
    public void setMaximumSize(C column, double max) {
        if (getMaximumSize(column) != max) {
            maximumSize.put(column, max);
            fireThemeMapChanged();
        }
    }

    @Override
    public double getMinimumElevation(C column) {
        if (minimumElevations.containsKey(column)) {
            return minimumElevations.get(column);
        } else {
            return 500000.0;
        }
    }

    @Override
    public double getMaximumElevation(C column) {
        if (maximumElevations.containsKey(column)) {
            return maximumElevations.get(column);
        } else {
            return 2000000.0;
        }
    }

    @Override
    public void setMinimumElevation(C column, double min) {
        if (getMinimumElevation(column) != min) {
            minimumElevations.put(column, min);
            fireThemeMapChanged();
        }
    }

    @Override
    public void setMaximumElevation(C column, double max) {
        if (getMaximumElevation(column) != max) {
            maximumElevations.put(column, max);
            fireThemeMapChanged();
        }
    }

    @Override
    public GeoReferencingService getGeoReferencingService() {
        return geoReferencingService;
    }

    @Override
    public void setGeoReferencingService(GeoReferencingService geoReferencingService) {
        // On a real change the old service loses both listeners before the new one gets them, so
        // only the current service can fire changes. The new service must not be null, since
        // listeners are added to it unconditionally.
        if (this.geoReferencingService != geoReferencingService) {
            if (this.geoReferencingService != null) {
                this.geoReferencingService.removePropertyChangeListener(geoReferencingServiceListener);
                this.geoReferencingService.removeGeoReferencingServiceListener(geoReferencingServiceChangeListener);
            }
            this.geoReferencingService = geoReferencingService;
            geoReferencingService.addPropertyChangeListener(geoReferencingServiceListener);
            geoReferencingService.addGeoReferencingServiceListener(geoReferencingServiceChangeListener);
            fireThemeMapChanged();
        }
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public void setProjection(Projection projection) {
        if (this.projection != projection) {
            this.projection = projection;
            fireThemeMapChanged();
        }
    }

    @Override
    public double getNormalizedSize(int rowIndex) {
        // Rows get full size 1.0 when no size column is active.
        if (getSizeSelection().isActive()) {
            Object value = tableModel.getValueAt(rowIndex, toColumn(getSizeSelection().getSelected()).getColumn());
            // Null or non-numeric cells give NaN, which ThemeMapLayer treats as nothing to draw
            // for a point.
            if (value != null && value instanceof Number) {
                // Example: with column minimum 0 and maximum 100, a value of 25 gives
                // sqrt(25)/sqrt(100) = 0.5 and 100 gives 1.0; when minimum equals maximum the
                // result is 0/0, NaN.
                double v = ((Number) value).doubleValue();
                final Column column = toColumn(getSizeSelection().getSelected());
                double min = statistics.getMinimum(column).doubleValue();
                double max = statistics.getMaximum(column).doubleValue();
                // Square-root scaling so that the area grows linearly with the value
                return Math.abs(Math.sqrt(v - min)) / Math.sqrt(max - min);
            } else {
                return Double.NaN;
            }
        } else {
            return 1.0;
        }
    }

    @Override
    public double getNormalizedHeight(int rowIndex) {
        // No active height column means flat rows, height 0.0.
        if (getHeightSelection().isActive()) {
            Object value = tableModel.getValueAt(rowIndex, toColumn(getHeightSelection().getSelected()).getColumn());
            if (value != null && value instanceof Number) {
                // Height is the value divided by the column maximum, e.g. 50 with maximum 200
                // gives 0.25; unlike size it is not offset by the minimum.
                double v = ((Number) value).doubleValue();
                final Column column = toColumn(getHeightSelection().getSelected());
                statistics.getMinimum(column).doubleValue();
                double max = statistics.getMaximum(column).doubleValue();
                return v / max;
            } else {
                return Double.NaN;
            }
        } else {
            return 0.0;
        }
    }


    @Override
    public Color getColor(int rowIndex) {
        // Color follows the current map of the selected color column; with no map set for that
        // column, every row gets null.
        ColorMap colorMap = getCurrentColorMap(getColorSelection().getSelected());
        if (colorMap != null) {
            Object value = tableModel.getValueAt(rowIndex, toColumn(getColorSelection().getSelected()).getColumn());
            CPColor color = colorMap.getColor(value);
            // A value the map gives no color for yields null; otherwise the library color is
            // unwrapped to an AWT Color.
            return color != null ? (Color) color.getNativeColor() : null;
        } else {
            return null;
        }
    }

    @Override
    public Object getProbing() {
        return probing;
    }

    @Override
    public Object getSelection() {
        return selection;
    }

    @Override
    public Filter<R> getFilter() {
        return filter;
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }

    @Override
    public DataFrame<R, C, ?> getDataFrame() {
        return dataFrame;
    }

    /**
     * The name of the map's layer, or null for the main theme map.
     */
    public String getName() {
        return name;
    }

    /**
     * The column of the table model that a column key stands for: a table column is its own key,
     * a data frame column key is found at its address.
     */
    private Column toColumn(C column) {
        return columnKeys ? (Column) column : new Column(tableModel, dataFrame.getColumnAddress(column));
    }

    @SuppressWarnings("unchecked")
    private C key(int column) {
        // Inverse of toColumn: turns a table column index into the key type C.
        return columnKeys ? (C) new Column(tableModel, column) : dataFrame.getColumnKey(column);
    }
}
