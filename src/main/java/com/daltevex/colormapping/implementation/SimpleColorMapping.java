package com.daltevex.colormapping.implementation;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.DataFrameColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Simple implementation of a colorMapping. Calling getColor returns the color of a row's value in the
 * selected color column, according to the current color map of that column.
 * <p/>
 * Use {@link com.daltevex.selection.MutableSingleSelection#setActive}  to active or deactivate the colormapping.
 */
public final class SimpleColorMapping<Color, R, C> extends AbstractColorMapping<Color, R, C> implements MutableColorMapping<Color, R, C> {

    /**
     * Written by setActive; isActive also requires the color selection's active state and the
     * current map.
     */
    private boolean active = true;
    private final ColorMapFactory<Color> colorMapFactory;
    private final DataFrame<R, C, ?> dataFrame;
    private final MutableSingleSelection<C> colorSelection;
    private final Map<C, MutableColorMap<Color>> currentColorMaps = new HashMap<>();
    private final Map<C, MutableColorMap<Color>> categoricalColorMaps = new HashMap<>();
    private final Map<C, MutableColorMap<Color>> predefinedColorMaps = new HashMap<>();
    private final Map<C, MutableColorMap<Color>> customColorMaps = new HashMap<>();
    private final ColorMapListener colorMapListener = new ColorMapListener() {
        @Override
        public void colorMapChanged(ColorMapEvent event) {
            notifyColormappingChanged();
        }
    };

    private final SingleSelectionListener<C> singleSelectionListener = new SingleSelectionListener<C>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<C> event) {
            notifyColormappingChanged();
        }
    };

    public SimpleColorMapping(ColorMapFactory<Color> colorMapFactory, DataFrame<R, C, ?> dataFrame) {
        super();
        this.colorMapFactory = colorMapFactory;
        this.dataFrame = dataFrame;

        colorSelection = new SimpleSingleSelection<>();
        colorSelection.addSingleSelectionListener(singleSelectionListener);
    }

    @Override
    public boolean isActive() {
        // Active only when set active, the selection is active and the selected column has a current map.
        return active && colorSelection.isActive() && getCurrentColorMap(colorSelection.getSelected()) != null;
    }

    @Override
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyColormappingChanged();
        }
    }

    @Override
    public CPColor<Color> getColor(R row) {
        // A null map means no map is set for the selected column, and the result is then null
        // rather than a color.
        C column = colorSelection.getSelected();
        ColorMap<Color> colorMap = getCurrentColorMap(column);
        if (colorMap != null) {
            // The color map decides how the row's value in the color column becomes a color.
            return colorMap.getColor(dataFrame.getValueAt(row, column));
        } else {
            return null;
        }
    }

    @Override
    public Iterator<R> iterator() {
        // When inactive, iteration yields nothing, even if the frame has rows.
        if (isActive()) {
            return dataFrame.rows().iterator();
        } else {
            return Collections.<R>emptyIterator();
        }
    }

    @Override
    public MutableSingleSelection<C> getColorSelection() {
        return colorSelection;
    }

    @Override
    public MutableColorMap<Color> getCurrentColorMap(C column) {
        return currentColorMaps.get(column);
    }

    @Override
    public void setCurrentColorMap(C column, MutableColorMap<Color> colorMap) {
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
                currentColorMaps.remove(column);
            }
            notifyColormappingChanged();
        }
    }

    @Override
    public MutableColorMap<Color> getCategoricalColorMap(C column) {
        if (!categoricalColorMaps.containsKey(column)) {
            // Created on first request and cached per column, so later calls return the same
            // instance; the column's values get their colors in row order.
            categoricalColorMaps.put(column, DataFrameColorMapFactory.createQualitativeColorMap(colorMapFactory, dataFrame, column));
        }
        return categoricalColorMaps.get(column);
    }

    @Override
    public MutableColorMap<Color> getCustomColorMap(C column) {
        if (!customColorMaps.containsKey(column)) {
            customColorMaps.put(column, fitted(colorMapFactory.createCustomColorMap(), column));
        }
        return customColorMaps.get(column);
    }

    @Override
    public MutableColorMap<Color> getPredefinedColorMap(C column) {
        if (!predefinedColorMaps.containsKey(column)) {
            predefinedColorMaps.put(column, fitted(colorMapFactory.createPredefinedColorMap(), column));
        }
        return predefinedColorMaps.get(column);
    }

    /**
     * A continuous map spans the column's range of numbers; a column without numbers keeps the
     * map's own interval.
     */
    private MutableColorMap<Color> fitted(MutableColorMap<Color> colorMap, C column) {
        Number min = getNumericMin(column);
        Number max = getNumericMax(column);
        if (min != null && max != null) {
            colorMap.getInterval().setValue(min.doubleValue(), max.doubleValue() - min.doubleValue());
        }
        return colorMap;
    }

    @Override
    public CPFormat getFormat(C column) {
        return null;
    }

    /**
     * The smallest number in the column, or null when it holds none.
     */
    @Override
    public Number getNumericMin(C column) {
        return getStatistics(column).getMinimum();
    }

    @Override
    public Number getNumericMax(C column) {
        return getStatistics(column).getMaximum();
    }

    private UnivariateStatistics getStatistics(C column) {
        return dataFrame.getStatistics(column);
    }

    @Override
    public Class getType(C column) {
        return dataFrame.getColumnClass(column);
    }
}
