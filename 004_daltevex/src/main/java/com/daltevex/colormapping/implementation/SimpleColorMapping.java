package com.daltevex.colormapping.implementation;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.Color;
import java.text.Format;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Simple implementation of a colorMapping. Calling getColor returns the color of a row's value in the
 * selected color column, according to the current color map of that column.
 * <p/>
 * Use {@link com.daltevex.selection.MutableSingleSelection#setActive}  to active or deactivate the colormapping.
 */
public final class SimpleColorMapping extends AbstractColorMapping<Row> implements MutableColorMapping<Row> {

    /**
     * Written by setActive, but isActive reads the color selection's active state and the current
     * map instead of this flag.
     */
    private boolean active = false;
    private TableModel tableModel;
    private TableStatistics statistics;
    private com.daltevex.selection.MutableSingleSelection<Column> colorSelection;
    private Map<Column, MutableColorMap> currentColorMaps = new HashMap<>();
    private Map<Column, MutableColorMap> categoricalColorMaps = new HashMap<>();
    private Map<Column, MutableColorMap> predefinedColorMaps = new HashMap<>();
    private Map<Column, MutableColorMap> customColorMaps = new HashMap<>();
    private ColorMapListener colorMapListener = new ColorMapListener() {
        @Override
        public void colorMapChanged(ColorMapEvent event) {
            notifyColormappingChanged();
        }
    };

    SingleSelectionListener<Column> singleSelectionListener = new SingleSelectionListener<Column>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<Column> event) {
            notifyColormappingChanged();
        }
    };

    public SimpleColorMapping(TableModel tableModel) {
        super();

        this.tableModel = tableModel;

        colorSelection = new SimpleSingleSelection<>();
        colorSelection.addSingleSelectionListener(singleSelectionListener);

        statistics = new TableStatistics(tableModel);
    }

    @Override
    public boolean isActive() {
        // Active only when the selection is active and the selected column has a current map; with
        // nothing selected this depends on whether the map has a null key.
        return colorSelection.isActive() && getCurrentColorMap(colorSelection.getSelected()) != null;
    }

    @Override
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyColormappingChanged();
        }
    }

    @Override
    public java.awt.Color getColor(Row row) {
        // A null map means no map is set for the selected column, and the result is then null
        // rather than a color.
        ColorMap colorMap = getCurrentColorMap(getColorSelection().getSelected());
        if (colorMap != null) {
            // Reads the raw model value at the row's index in the selected column; the color map
            // decides how that value becomes a color.
            Object object = tableModel.getValueAt(row.getRow(), getColorSelection().getSelected().getColumn());
            return colorMap.getColor(object);
        } else {
            return null;
        }
    }

    @Override
    public Iterator<Row> iterator() {
        // When inactive, iteration yields nothing, even if the table has rows.
        if (isActive()) {
            return new Iterator<Row>() {
                // Starts at -1 so the first next() returns row 0; for a table with 3 rows, hasNext
                // is true for next = -1, 0 and 1.
                private int next = -1; // index of the last returned row

                @Override
                public boolean hasNext() {
                    // Reads the row count on every call, so rows added to the model while
                    // iterating are included.
                    return next + 1 < tableModel.getRowCount();
                }

                @Override
                public Row next() {
                    ++next;
                    return new Row(tableModel, next);
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        } else {
            return Collections.EMPTY_LIST.iterator();
        }
    }

    @Override
    public com.daltevex.selection.MutableSingleSelection<Column> getColorSelection() {
        return colorSelection;
    }

    @Override
    public MutableColorMap getCurrentColorMap(Column column) {
        return currentColorMaps.get(column);
    }

    @Override
    public void setCurrentColorMap(Column column, MutableColorMap colorMap) {
        // Compared by identity, so setting the same map again registers no second listener and
        // sends no notification.
        if (currentColorMaps.get(column) != colorMap) {
            if (currentColorMaps.containsKey(column)) {
                // Detaches the listener from the old map so its later changes no longer fire
                // notifications.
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
            notifyColormappingChanged();
        }
    }

    @Override
    public MutableColorMap getCategoricalColorMap(Column column) {
        if (!categoricalColorMaps.containsKey(column)) {
            // Created on first request and cached per column, so later calls return the same
            // instance.
            categoricalColorMaps.put(column, ColorMapFactory.getInstance().createQualitativeColorMap(column.getTableModel(), column.getColumn()));
        }

        return categoricalColorMaps.get(column);
    }

    @Override
    public MutableColorMap getCustomColorMap(Column column) {
        if (!customColorMaps.containsKey(column)) {
            // Created on first request and cached per column, so later calls return the same
            // instance.
            customColorMaps.put(column, ColorMapFactory.getInstance().createSegmentedColorMap(column.getTableModel(), column.getColumn()));
        }

        return customColorMaps.get(column);
    }

    @Override
    public MutableColorMap getPredefinedColorMap(Column column) {
        if (!predefinedColorMaps.containsKey(column)) {
            // Created on first request and cached per column, so later calls return the same
            // instance.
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

    @Override
    public Class getType(Column column) {
        return column.getTableModel().getColumnClass(column.getColumn());
    }
}
