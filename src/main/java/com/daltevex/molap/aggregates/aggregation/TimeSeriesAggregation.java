/*
 * Pairs a value series with a time series so that any set of row keys can become a time series.
 * aggregate copies the value of each given key into a ListSeries in the given order and wraps it
 * in RowsTimeSeries. That wrapper answers value, key and position queries from the list, and time
 * queries by looking each key up in the time series through timeOf. Values are copied when
 * aggregate runs; times are read each time they are asked for. getValue covers every key of the
 * value series.
 */
package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.series.AbstractTimeSeries;
import com.daltevex.molap.series.ListSeries;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.series.TimeSeries;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The values of one series over the rows, as a time series whose times are the values of another
 * series (dates or numbers of milliseconds).
 */
public class TimeSeriesAggregation<R> extends Aggregation<TimeSeries<R, Object>> {

    private final Series<R, ?> time;
    private final Series<R, ?> value;

    public TimeSeriesAggregation(Series<R, ?> time, Series<R, ?> value) {
        // No frame is given to the superclass, so its getValue has nothing to read; getValue is
        // overridden below. The name is the value series' name as text, "null" when it has none.
        super(String.valueOf(value.getName()), null);
        this.time = time;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public TimeSeries<R, Object> aggregate(Iterable<?> rows) {
        final List<R> keys = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        for (Object row : rows) {
            keys.add((R) row);
            values.add(value.get((R) row));
        }
        return new RowsTimeSeries(new ListSeries<>(value.getName(), value.getType(), keys, values));
    }

    @Override
    public TimeSeries<R, Object> getValue() {
        // All keys of the value series are gathered so the result covers the whole series.
        final List<R> keys = new ArrayList<>();
        for (R key : value.keys()) {
            keys.add(key);
        }
        return aggregate(keys);
    }

    @Override
    public Class<?> getType() {
        return TimeSeries.class;
    }

    private long timeOf(R key) {
        final Object t = time.get(key);
        // Dates give their milliseconds, numbers are truncated to long (1500.9 gives 1500), and
        // anything else, null included, counts as 0.
        return t instanceof Date ? ((Date) t).getTime() : t instanceof Number ? ((Number) t).longValue() : 0;
    }

    /**
     * Absolute times are those of the time series; relative ones count from the first row, and
     * sequential ones are the positions of the rows.
     */
    private class RowsTimeSeries extends AbstractTimeSeries<R, Object> {
        /**
         * Holds the keys and the copied values in aggregate's order; size, keys and positions all
         * come from it.
         */
        private final ListSeries<R, Object> series;

        RowsTimeSeries(ListSeries<R, Object> series) {
            this.series = series;
        }

        @Override
        public long getAbsoluteTime(R key) {
            return timeOf(key);
        }

        @Override
        public long getRelativeTime(R key) {
            // Counts from the first key in list order, not from the smallest time: with times 5000
            // then 3000, the second row gets -2000.
            return series.size() > 0 ? timeOf(key) - timeOf(series.getKey(0)) : 0;
        }

        @Override
        public long getSequantialTime(R key) {
            // The row's position in the aggregated list, so the third row gets 2.
            return series.getAddress(key);
        }

        @Override
        public long getMinTime() {
            // Every key is scanned, because the rows need not be in time order.
            long min = Long.MAX_VALUE;
            for (R key : series.keys()) {
                min = Math.min(min, timeOf(key));
            }
            // An empty series gives 0 rather than the Long.MAX_VALUE start value.
            return series.size() > 0 ? min : 0;
        }

        @Override
        public long getMaxTime() {
            long max = Long.MIN_VALUE;
            for (R key : series.keys()) {
                max = Math.max(max, timeOf(key));
            }
            // An empty series gives 0 rather than the Long.MIN_VALUE start value.
            return series.size() > 0 ? max : 0;
        }

        @Override
        public Object get(R key) {
            return series.get(key);
        }

        @Override
        public int size() {
            return series.size();
        }

        @Override
        public Iterable<R> keys() {
            return series.keys();
        }

        @Override
        public R getKey(int address) {
            return series.getKey(address);
        }

        @Override
        public int getAddress(R key) {
            return series.getAddress(key);
        }

        @Override
        public Object getName() {
            return series.getName();
        }

        @Override
        public Class getType() {
            return series.getType();
        }

        /**
         * reindex, head and tail are answered by the inner list and are not wrapped in
         * RowsTimeSeries again.
         */
        @Override
        public <L> Series<L, Object> reindex(L... toKeys) {
            return series.reindex(toKeys);
        }

        @Override
        public Series<R, Object> head(int size) {
            return series.head(size);
        }

        @Override
        public Series<R, Object> tail(int size) {
            return series.tail(size);
        }
    }
}
