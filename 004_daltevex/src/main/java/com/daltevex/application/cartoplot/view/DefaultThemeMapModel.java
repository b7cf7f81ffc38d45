package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.projection.Projection;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.filter.Filter;
import com.daltevex.igraphics.CPColor;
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

/**
 * Theme map state over one table: which columns drive size, colour and height, per-column size and
 * elevation bounds, and colour maps. Every effective change calls fireThemeMapChanged so layers
 * can drop cached shapes.
 */
public class DefaultThemeMapModel extends AbstractThemeMapModel {
    private final TableModel tableModel;
    private final MutableSingleSelection<Row> probing;
    private final MutableSelection<Row> selection;
    private final Filter<Row> filter;
    private MutableSingleSelection<Column> sizeSelection;
    private MutableSingleSelection<Column> colorSelection;
    private MutableSingleSelection<Column> heightSelection;
    private Map<Column, Double> minimumSize = new HashMap<Column, Double>();
    private Map<Column, Double> maximumSize = new HashMap<Column, Double>();
    private Map<Column, Double> minimumElevations = new HashMap<Column, Double>();
    private Map<Column, Double> maximumElevations = new HashMap<Column, Double>();
    private TableStatistics statistics;
    private Map<Column, MutableColorMap> currentColorMaps = new HashMap<Column, MutableColorMap>();
    private Map<Column, MutableColorMap> categoricalColorMaps = new HashMap<Column, MutableColorMap>();
    private Map<Column, MutableColorMap> predefinedColorMaps = new HashMap<Column, MutableColorMap>();
    private Map<Column, MutableColorMap> customColorMaps = new HashMap<Column, MutableColorMap>();
    private boolean isFlat = true;
    private GeoReferencingService geoReferencingService;
    private Projection projection;
    private PropertyChangeListener geoReferencingServiceListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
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
     * Shared by the size, colour and height selections, so a change to any of them triggers one
     * theme map change notification.
     */
    SingleSelectionListener<Column> singleSelectionListener = new SingleSelectionListener<Column>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<Column> event) {
            fireThemeMapChanged();
        }
    };

    public DefaultThemeMapModel(final TableModel tableModel, MutableSingleSelection<Row> probing, MutableSelection<Row> selection,
                                Filter<Row> filter) {
        this.tableModel = tableModel;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        sizeSelection = new SimpleSingleSelection<Column>();
        colorSelection = new SimpleSingleSelection<Column>();
        heightSelection = new SimpleSingleSelection<Column>();
        // Listeners are attached before the default colour column is chosen, so that first
        // selection already fires a change.
        sizeSelection.addSingleSelectionListener(singleSelectionListener);
        colorSelection.addSingleSelectionListener(singleSelectionListener);
        heightSelection.addSingleSelectionListener(singleSelectionListener);
        statistics = new TableStatistics(tableModel);
        List<Integer> numericalColumns = new ArrayList<Integer>();
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            // A column counts as numerical only if its declared class is a Number subtype;
            // per-cell values are not inspected.
            if (Number.class.isAssignableFrom(tableModel.getColumnClass(c))) {
                numericalColumns.add(c);
            }
        }
        // Color by the first numerical column by default
        if (numericalColumns.size() > 0) {
            // If no column is numerical, no colour column is selected and getColor finds no
            // current map for it.
            getColorSelection().setSelected(new Column(tableModel, numericalColumns.get(0)));
        }
        // The default service comes from the factory for this table; setGeoReferencingService
        // registers the listener on it.
        setGeoReferencingService(CartoPlotGeoReferencingServiceFactory.getInstance(tableModel).getDefault());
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
    public MutableSingleSelection<Column> getSizeSelection() {
        return sizeSelection;
    }

    @Override
    public MutableSingleSelection<Column> getColorSelection() {
        return colorSelection;
    }

    @Override
    public MutableColorMap getCategoricalColorMap(Column column) {
        // Colour maps are created lazily, once per column, and reused on later calls; the same
        // applies to the custom and predefined maps below.
        if (!categoricalColorMaps.containsKey(column)) {
            categoricalColorMaps.put(column, ColorMapFactory.getInstance().createQualitativeColorMap(column.getTableModel(), column.getColumn()));
        }
        return categoricalColorMaps.get(column);
    }

    @Override
    public MutableColorMap getCustomColorMap(Column column) {
        if (!customColorMaps.containsKey(column)) {
            customColorMaps.put(column, ColorMapFactory.getInstance().createSegmentedColorMap(column.getTableModel(), column.getColumn()));
        }
        return customColorMaps.get(column);
    }

    @Override
    public MutableColorMap getPredefinedColorMap(Column column) {
        if (!predefinedColorMaps.containsKey(column)) {
            predefinedColorMaps.put(column, ColorMapFactory.getInstance().createContinuousColorMap(column.getTableModel(), column.getColumn()));
        }
        return predefinedColorMaps.get(column);
    }

    @Override
    public Format getFormat(Column column) {
        return null;
    }

    @Override
    public Number getNumericMin(Column column) {
        return statistics.getMinimum(column);
    }

    @Override
    public Number getNumericMax(Column column) {
        return statistics.getMaximum(column);
    }

    /**
     * Returns null until setCurrentColorMap has been called for the column, so getColor returns
     * null for it.
     */
    @Override
    public MutableColorMap getCurrentColorMap(Column column) {
        return currentColorMaps.get(column);
    }

    @Override
    public void setCurrentColorMap(Column column, MutableColorMap colorMap) {
        // Identity comparison: setting the same instance again neither re-registers the listener
        // nor notifies.
        if (currentColorMaps.get(column) != colorMap) {
            if (currentColorMaps.containsKey(column)) {
                // Detach from the old map first so its later edits no longer fire changes for this
                // model.
                currentColorMaps.get(column).removeColorMapListener(colorMapListener);
            }

            if (colorMap != null) {
                currentColorMaps.put(column, colorMap);
                colorMap.addColorMapListener(colorMapListener);
            } else {
                if (currentColorMaps.containsKey(column)) {
                    currentColorMaps.remove(column);
                }
            }
            fireThemeMapChanged();
        }
    }

    @Override
    public Class getType(Column column) {
        return column.getTableModel().getColumnClass(column.getColumn());
    }

    @Override
    public MutableSingleSelection<Column> getHeightSelection() {
        return heightSelection;
    }

    /**
     * Without a stored value, 500000.0 is the default; setters compare against these defaults, so
     * setting a default value stores nothing and notifies no one.
     */
    @Override
    public double getMinimumSize(Column column) {
        if (minimumSize.containsKey(column)) {
            return minimumSize.get(column);
        } else {
            return 500000.0;
        }
    }

    @Override
    public double getMaximumSize(Column column) {
        if (maximumSize.containsKey(column)) {
            return maximumSize.get(column);
        } else {
            return 2000000.0;
        }
    }

    @Override
    public void setMinimumSize(Column column, double min) {
        if (getMinimumSize(column) != min) {
            minimumSize.put(column, min);
            fireThemeMapChanged();
        }
    }

    @Override
    public void setMaximumSize(Column column, double max) {
        if (getMaximumSize(column) != max) {
            maximumSize.put(column, max);
            fireThemeMapChanged();
        }
    }

    @Override
    public double getMinimumElevation(Column column) {
        if (minimumElevations.containsKey(column)) {
            return minimumElevations.get(column);
        } else {
            return 500000.0;
        }
    }

    @Override
    public double getMaximumElevation(Column column) {
        if (maximumElevations.containsKey(column)) {
            return maximumElevations.get(column);
        } else {
            // The default maximum elevation, 200000.0, is below the default minimum of 500000.0.
            return 200000.0;
        }
    }

    @Override
    public void setMinimumElevation(Column column, double min) {
        if (getMinimumElevation(column) != min) {
            minimumElevations.put(column, min);
            fireThemeMapChanged();
        }
    }

    @Override
    public void setMaximumElevation(Column column, double max) {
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
        // The new service must be non-null: the listener is added to it without a null check.
        if (this.geoReferencingService != geoReferencingService) {
            if (this.geoReferencingService != null) {
                this.geoReferencingService.removePropertyChangeListener(geoReferencingServiceListener);
            }
            this.geoReferencingService = geoReferencingService;
            geoReferencingService.addPropertyChangeListener(geoReferencingServiceListener);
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

    /**
     * Returns 1.0 when no size column is active and NaN for null or non-numeric cells; the layer
     * skips rows that yield NaN.
     */
    @Override
    public double getNormalizedSize(int rowIndex) {
        if (getSizeSelection().isActive()) {
            Object value = tableModel.getValueAt(rowIndex, ((Column) getSizeSelection().getSelected()).getColumn());
            if (value != null && value instanceof Number) {
                double v = ((Number) value).doubleValue();
                final Column column = (Column) getSizeSelection().getSelected();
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

    /**
     * Returns 0.0 when no height column is active and NaN for null or non-numeric cells; otherwise
     * the value divided by the column maximum, e.g. 50 of a max of 200 gives 0.25.
     */
    @Override
    public double getNormalizedHeight(int rowIndex) {
        if (getHeightSelection().isActive()) {
            Object value = tableModel.getValueAt(rowIndex, ((Column) getHeightSelection().getSelected()).getColumn());
            if (value != null && value instanceof Number) {
                double v = ((Number) value).doubleValue();
                final Column column = (Column) getHeightSelection().getSelected();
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
        // Uses the map registered for the selected colour column; the cell value is looked up only
        // when such a map exists.
        ColorMap colorMap = getCurrentColorMap((Column) getColorSelection().getSelected());
        if (colorMap != null) {
            Object value = tableModel.getValueAt(rowIndex, ((Column) getColorSelection().getSelected()).getColumn());
            CPColor color = colorMap.getColor(value);
            return color != null ? (Color) color.getNativeColor() : null;
        } else {
            return null;
        }
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return selection;
    }

    @Override
    public Filter<Row> getFilter() {
        return filter;
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }
}
