/*
 * Shows the last size rows of a frame under a row index of their keys, with the same columns.
 * Values are still read from the source.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The last rows of a data frame.
 */
public class TailDataFrame<R, C, V> extends ReIndexedDataFrame<R, C, V> {

    public TailDataFrame(DataFrame<R, C, V> dataFrame, int size) {
        super(dataFrame, new DefaultUniqueIndex<>(lastRows(dataFrame, size), false), dataFrame.getColumnIndex());
    }

    private static <R> List<R> lastRows(DataFrame<R, ?, ?> dataFrame, int size) {
        final List<R> rows = new ArrayList<>();
        final int count = dataFrame.getRowCount();
        // With 10 rows and size 3, addresses 7 to 9 are taken. A size above the count starts at 0,
        // and a negative size gives no rows.
        for (int i = Math.max(0, count - size); i < count; i++) {
            rows.add(dataFrame.getRowKey(i));
        }
        return rows;
    }
}
