package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Two data frames side by side: the columns of the first, then those of the second that the
 * first lacks; the row of the second beside a row of the first is the one at the same position.
 * The recipe says which rows are kept.
 */
public class CombinedDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> {

    /**
     * Chooses the rows of a combined frame.
     */
    public interface CombinedRecipe {

        <R> List<R> combineRows(DataFrame<R, ?, ?> first, DataFrame<?, ?, ?> second);
    }

    /**
     * The rows of the first frame that have a row of the second at their position.
     */
    public static class LeftSemiJoinCombinedRecipe implements CombinedRecipe {

        @Override
        public <R> List<R> combineRows(DataFrame<R, ?, ?> first, DataFrame<?, ?, ?> second) {
            final List<R> rows = new ArrayList<>();
            // Only as many rows as the shorter frame has. With 5 and 3 rows, the first three rows
            // of the first frame are kept.
            final int n = Math.min(first.getRowCount(), second.getRowCount());
            for (int i = 0; i < n; i++) {
                rows.add(first.getRowKey(i));
            }
            return rows;
        }
    }

    private final DataFrame<R, C, V> first;
    private final DataFrame<Object, C, V> second;
    private final UniqueIndex<R> rowIndex;
    private final UniqueIndex<C> columnIndex;

    @SuppressWarnings("unchecked")
    public CombinedDataFrame(DataFrame<R, C, V> first, DataFrame<?, C, V> second, CombinedRecipe recipe) {
        this.first = first;
        // Cast so that a key from the second frame's getRowKey can be passed back to its
        // getValueAt, whatever its row type is.
        this.second = (DataFrame<Object, C, V>) second;
        // The rows are chosen once, here; rows added to either frame later are not seen.
        this.rowIndex = new DefaultUniqueIndex<>(recipe.combineRows(first, second), false);
        this.columnIndex = new DefaultUniqueIndex<>(unionColumns(first, second), false);
    }

    private DataFrame<?, C, V> frameOf(C column) {
        // A column both frames have is taken from the first.
        return first.getColumnAddress(column) >= 0 ? first : second;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return rowIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }

    @Override
    public V getValueAt(R row, C column) {
        if (first.getColumnAddress(column) >= 0) {
            return first.getValueAt(row, column);
        }
        // A column only the second frame has: the row's address in the first frame, not in this
        // frame, picks the second frame's row at that address.
        return second.getValueAt(second.getRowKey(first.getRowAddress(row)), column);
    }

    @Override
    public String getColumnName(C column) {
        return frameOf(column).getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(C column) {
        return frameOf(column).getColumnClass(column);
    }

    @Override
    public Class<?> getRowClass(R row) {
        // Rows are keys of the first frame, so it gives their class.
        return first.getRowClass(row);
    }
}
