package com.daltevex.molap.dataframe;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics (minimum, maximum, sum, count) of the columns of a data frame, computed once per
 * column when first asked for.
 */
public class DataFrameStatistics {
    private final DataFrame<?, ?, ?> dataFrame;
    /**
     * Keyed by column key. Computed statistics are kept for the life of this object; nothing here
     * clears them.
     */
    private final Map<Object, DataFrameHelper.ColumnStatistics> columns = new HashMap<>();

    public DataFrameStatistics(DataFrame<?, ?, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    /**
     * Synchronized so that concurrent calls share the map and compute each column once.
     */
    @SuppressWarnings("unchecked")
    public synchronized DataFrameHelper.ColumnStatistics get(Object column) {
        return columns.computeIfAbsent(column, c -> DataFrameHelper.getColumnStatistics((DataFrame<?, Object, ?>) dataFrame, c));
    }
}
