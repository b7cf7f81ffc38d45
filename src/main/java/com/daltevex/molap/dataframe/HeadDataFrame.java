/*
 * Shows the first size rows of a frame under a row index of their keys, with the same columns.
 * Values are still read from the source.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The first rows of a data frame.
 */
public class HeadDataFrame<R, C, V> extends ReIndexedDataFrame<R, C, V> {

    public HeadDataFrame(DataFrame<R, C, V> dataFrame, int size) {
        super(dataFrame, new DefaultUniqueIndex<>(firstRows(dataFrame, size), false), dataFrame.getColumnIndex());
    }

    private static <R> List<R> firstRows(DataFrame<R, ?, ?> dataFrame, int size) {
        final List<R> rows = new ArrayList<>();
        // The size is clamped to the row count and to zero. Asking for 5 of 3 rows gives 3, and a
        // negative size gives none.
        final int n = Math.max(0, Math.min(size, dataFrame.getRowCount()));
        for (int i = 0; i < n; i++) {
            rows.add(dataFrame.getRowKey(i));
        }
        return rows;
    }
}
