package com.daltevex.colormapping;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.HashSet;
import java.util.Set;

/**
 * Color maps fitted to the values of a data frame's column.
 */
public final class DataFrameColorMapFactory {

    private DataFrameColorMapFactory() {
    }

    /**
     * A categorical map that gives each distinct value of the column its own color, in the order
     * the values first appear in the rows.
     */
    public static <Color, R, C> MutableColorMap<Color> createQualitativeColorMap(ColorMapFactory<Color> colorMapFactory, DataFrame<R, C, ?> dataFrame, C column) {
        final MutableColorMap<Color> colorMap = colorMapFactory.createCategoricalColorMap();
        final Set<Object> seen = new HashSet<Object>();
        for (R row : dataFrame.rows()) {
            final Object value = dataFrame.getValueAt(row, column);
            // Null values get no colour. The set passes each distinct value once, so colours are
            // fixed in the order values first appear.
            if (value != null && seen.add(value)) {
                // Stores the colour the map currently yields for the value as an explicit entry of
                // the map.
                colorMap.setColor(value, colorMap.getColor(value));
            }
        }
        return colorMap;
    }
}
