package com.daltevex.data.matrix;

import com.daltevex.data.matrix.series.ValueSeries;

/**
 * A table of double values whose columns are value series, found by name or by index.
 */
public interface Matrix extends DoubleTable {

    /**
     * @return the index of the column with the given name, or -1
     */
    default int getIndex(Object columnName) {
        // Delegates to getColumnIndex.
        return getColumnIndex(columnName);
    }

    /**
     * Returns what getColumn returns for that index.
     */
    default ValueSeries getSeries(int column) {
        return getColumn(column);
    }
}
