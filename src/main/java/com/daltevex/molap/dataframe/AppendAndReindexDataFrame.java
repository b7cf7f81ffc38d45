package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

/**
 * The rows of one data frame followed by the rows of another, reindexed 0 to n - 1. The columns
 * are those of both frames, the first frame's first; a row has no value in a column its frame
 * lacks.
 */
public class AppendAndReindexDataFrame<C, V> extends AbstractDataFrame<Integer, C, V> {

    private final DataFrame<?, C, V> first;
    private final DataFrame<?, C, V> second;
    private final UniqueIndex<C> columnIndex;

    public AppendAndReindexDataFrame(DataFrame<?, C, V> first, DataFrame<?, C, V> second) {
        this.first = first;
        this.second = second;
        // The columns are fixed here, once; the rows below follow the current counts of both
        // frames.
        this.columnIndex = new DefaultUniqueIndex<>(unionColumns(first, second), false);
    }

    @Override
    public UniqueIndex<Integer> getRowIndex() {
        // Rebuilt on each call. With 3 and 2 rows the keys run 0 to 4; with both frames empty the
        // range is 0 to -1.
        return new IntegerRangeUniqueIndex(0, first.getRowCount() + second.getRowCount() - 1);
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }

    @Override
    public V getValueAt(Integer row, C column) {
        final int firstCount = first.getRowCount();
        // The row key is a position. With 3 rows in the first frame, row 4 is address 1 of the
        // second.
        return row < firstCount ? valueAt(first, row, column) : valueAt(second, row - firstCount, column);
    }

    private static <R, C, V> V valueAt(DataFrame<R, C, V> dataFrame, int address, C column) {
        // A frame that lacks the column gives null and is not asked for a value.
        return dataFrame.getColumnAddress(column) >= 0 ? dataFrame.getValueAt(dataFrame.getRowKey(address), column) : null;
    }

    @Override
    public String getColumnName(C column) {
        // A column both frames have takes the first frame's name.
        return first.getColumnAddress(column) >= 0 ? first.getColumnName(column) : second.getColumnName(column);
    }

    /**
     * The class both frames give the column, or Object when they differ.
     */
    @Override
    public Class<?> getColumnClass(C column) {
        // A null class means that frame lacks the column, so a column only one frame has keeps
        // that frame's class.
        final Class<?> c1 = first.getColumnAddress(column) >= 0 ? first.getColumnClass(column) : null;
        final Class<?> c2 = second.getColumnAddress(column) >= 0 ? second.getColumnClass(column) : null;
        if (c1 == null || c2 == null || c1 == c2) {
            return c1 != null ? c1 : c2;
        }
        return Object.class;
    }

    @Override
    public Class<?> getRowClass(Integer row) {
        return Integer.class;
    }
}
