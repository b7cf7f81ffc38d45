package com.daltevex.molap.dataframe;

import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.helper.TableHelper;

/**
 * Column statistics of data frames, computed as the table helper computes them for table models.
 */
public final class DataFrameHelper {

    /**
     * Holds only static methods.
     */
    private DataFrameHelper() {
    }

    /**
     * Minimum, maximum, sum and count of the numbers and dates of a column.
     */
    public static <C> ColumnStatistics getColumnStatistics(DataFrame<?, C, ?> dataFrame, C column) {
        // The frame is wrapped as a table model so that the table helper's statistics apply, and
        // the column is passed by its address.
        final TableHelper.ColumnStatistics statistics = TableHelper.getColumnStatistics(new DataFrameTableModel<>(dataFrame), dataFrame.getColumnAddress(column));
        return new ColumnStatistics(statistics.getMin(), statistics.getMax(), statistics.getSum(), statistics.getCount());
    }

    /**
     * The table helper's statistics under a class of this package.
     */
    public static class ColumnStatistics extends TableHelper.ColumnStatistics {

        public ColumnStatistics(Number min, Number max, double sum, long count) {
            super(min, max, sum, count);
        }
    }
}
