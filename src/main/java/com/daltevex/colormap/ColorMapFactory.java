package com.daltevex.colormap;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.DataFrameColorMapFactory;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;

import javax.swing.table.TableModel;

/**
 * Creates the colour maps of a platform.
 *
 * @param <Color> the platform's colour type
 */
public interface ColorMapFactory<Color> {

    /**
     * A map of colours assigned to each value; unassigned values take the colours of a
     * qualitative palette in the order they are first asked for.
     */
    MutableColorMap<Color> createCategoricalColorMap();

    /**
     * A map through a named palette over an interval.
     */
    MutableColorMap<Color> createPredefinedColorMap();

    /**
     * A map through a palette the user edits over an interval.
     */
    MutableColorMap<Color> createCustomColorMap();

    /**
     * The factory of the Swing platform.
     */
    static ColorMapFactory<java.awt.Color> getInstance() {
        return SwingColorMapFactory.getInstance();
    }

    /**
     * A categorical map that gives each distinct value of a table column its own colour, in row
     * order.
     */
    default MutableColorMap<Color> createQualitativeColorMap(TableModel tableModel, int column) {
        // The column is passed on by its name, so the data frame looks it up by header.
        return DataFrameColorMapFactory.createQualitativeColorMap(this, new TableModelDataFrame(tableModel), tableModel.getColumnName(column));
    }

    /**
     * A custom map over the range of a table column.
     */
    default MutableColorMap<Color> createSegmentedColorMap(TableModel tableModel, int column) {
        return fitInterval(createCustomColorMap(), tableModel, column);
    }

    /**
     * A predefined map over the range of a table column.
     */
    default MutableColorMap<Color> createContinuousColorMap(TableModel tableModel, int column) {
        return fitInterval(createPredefinedColorMap(), tableModel, column);
    }

    /**
     * Sets the map's interval from the smallest to the largest number in the column; a column
     * without numbers leaves it as it is.
     */
    static <Color> MutableColorMap<Color> fitInterval(MutableColorMap<Color> colorMap, TableModel tableModel, int column) {
        // The infinite starting values let the first number set both ends. If no number is found,
        // min stays above max.
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            final Object value = tableModel.getValueAt(r, column);
            // NaN is skipped because Math.min and Math.max would turn both ends into NaN.
            if (value instanceof Number && !Double.isNaN(((Number) value).doubleValue())) {
                min = Math.min(min, ((Number) value).doubleValue());
                max = Math.max(max, ((Number) value).doubleValue());
            }
        }
        if (min <= max) {
            // Passes the start and max - min. For example, 3, NaN and 7 give 3 and 4, and a single
            // number gives 0.
            colorMap.getInterval().setValue(min, max - min);
        }
        return colorMap;
    }
}
