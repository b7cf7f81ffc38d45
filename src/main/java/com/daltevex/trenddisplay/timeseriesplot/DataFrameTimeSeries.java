/*
 * Time series view over two columns of a data frame, keyed by the frame's row keys. get reads the
 * value column and getAbsoluteTime reads the time column. size, keys, getKey and getAddress all
 * come from the frame's row index, and getType reports the value column's class.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.AbstractTimeSeries;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.series.TimeSeries;

import java.util.Date;

public class DataFrameTimeSeries<R, C, V> extends AbstractTimeSeries<R, V> implements TimeSeries<R, V> {
    private final DataFrame<R, C, V> dataFrame;
    private final C timeColumn;
    private final C valueColumn;

    public DataFrameTimeSeries(final DataFrame<R, C, V> dataFrame, final C time, final C value) {
        this.dataFrame = dataFrame;
        this.timeColumn = time;
        this.valueColumn = value;
    }

    /**
     * A Date in the time column gives its epoch milliseconds. Any other value is taken as a
     * Number, so a null or non-numeric time throws instead of returning a default.
     */
    public long getAbsoluteTime(final R key) {
        final Object value = this.dataFrame.getValueAt(key, this.timeColumn);
        if (value instanceof Date) {
            return ((Date) value).getTime();
        } else {
            return ((Number) value).longValue();
        }
    }

    public long getRelativeTime(final R key) {
        return 0;
    }

    public long getSequantialTime(final R key) {
        return 0;
    }

    @Override
    public long getMinTime() {
        return 0;
    }

    @Override
    public long getMaxTime() {
        return 0;
    }

    public Object getName() {
        return null;
    }

    public Class getType() {
        return this.dataFrame.getColumnClass(this.valueColumn);
    }

    @Override
    public V get(final R row) {
        return this.dataFrame.getValueAt(row, this.valueColumn);
    }

    /**
     * getKey maps a position in the row index to its key, and getAddress maps a key back to its
     * position.
     */
    public R getKey(final int index) {
        return this.dataFrame.getRowIndex().getKey(index);
    }

    @Override
    public int size() {
        return this.dataFrame.getRowIndex().getSize();
    }

    public int getAddress(final R row) {
        return this.dataFrame.getRowIndex().getAddress(row);
    }

    @Override
    public Iterable<R> keys() {
        return this.dataFrame.getRowIndex().keys();
    }

    public <L> Series<L, V> reindex(L... toKeys) {
        return null;
    }

    public Series<R, V> head(final int size) {
        return null;
    }

    public Series<R, V> tail(final int size) {
        return null;
    }
}
