/*
 * Implements most of DataFrame on top of what a subclass supplies: the row and column indexes,
 * getValueAt and the column classes. Counts, keys, addresses and iteration come straight from the
 * indexes, and getColumn copies a column into a ListSeries. orderRows wraps this frame with a
 * re-sorted row index, while the reindex methods and append hand new row keys to
 * DefaultDataFrame.copyOf. Aggregation methods only create ColumnAggregation or
 * DataFrameAggregation objects bound to this frame; nothing is computed until they are evaluated.
 * Strong and weak listeners are kept here and called when a subclass calls notifyDataFrameChanged.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.filter.Filter;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.aggregates.aggregation.ColumnAggregation;
import com.daltevex.molap.aggregates.aggregation.DataFrameAggregation;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.MultiKey;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.ListSeries;
import com.daltevex.molap.series.Series;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the data frames: everything is derived from the row and column indexes and the values.
 */
public abstract class AbstractDataFrame<R, C, V> implements DataFrame<R, C, V> {

    /**
     * Strong listeners stay registered until removed. Weak ones are held through WeakReference, so
     * a listener nothing else references can be collected. Copy-on-write lists let the loops below
     * remove entries while iterating over a snapshot.
     */
    private final List<DataFrameListener<R, C>> listeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<DataFrameListener<R, C>>> weakListeners = new CopyOnWriteArrayList<>();

    @Override
    public int getRowCount() {
        return getRowIndex().getSize();
    }

    @Override
    public int getColumnCount() {
        return getColumnIndex().getSize();
    }

    @Override
    public R getRowKey(int address) {
        return getRowIndex().getKey(address);
    }

    @Override
    public C getColumnKey(int address) {
        return getColumnIndex().getKey(address);
    }

    @Override
    public int getRowAddress(R row) {
        return getRowIndex().getAddress(row);
    }

    @Override
    public int getColumnAddress(C column) {
        return getColumnIndex().getAddress(column);
    }

    @Override
    public Iterable<R> rows() {
        return getRowIndex().keys();
    }

    @Override
    public Iterable<C> columns() {
        return getColumnIndex().keys();
    }

    @Override
    public String getColumnName(C column) {
        return String.valueOf(column);
    }

    /**
     * Rows are not given as series here: null.
     */
    @Override
    public Series<C, ?> getRow(R row) {
        return null;
    }

    /**
     * Joining is not supported here: null.
     */
    @Override
    public DataFrame<R, C, V> join(Series series, C[] columns) {
        return null;
    }

    @Override
    public Series<R, V> getColumn(C column) {
        final List<R> keys = new ArrayList<>();
        final List<V> values = new ArrayList<>();
        for (R row : rows()) {
            keys.add(row);
            values.add(getValueAt(row, column));
        }
        return new ListSeries<>(column, getColumnClass(column), keys, values);
    }

    @Override
    public void addDataFrameListener(DataFrameListener<R, C> listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakDataFrameListener(DataFrameListener<R, C> listener) {
        weakListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void removeDataFrameListener(DataFrameListener<R, C> listener) {
        listeners.remove(listener);
        // Along with the given listener, any reference whose listener was already collected is
        // dropped.
        for (WeakReference<DataFrameListener<R, C>> reference : weakListeners) {
            if (reference.get() == null || reference.get() == listener) {
                weakListeners.remove(reference);
            }
        }
    }

    protected void notifyDataFrameChanged(DataFrameEvent<R, C> event) {
        for (DataFrameListener<R, C> listener : listeners) {
            listener.dataFrameChanged(event);
        }
        // Weak listeners are called after the strong ones, and references found cleared are pruned
        // on the way.
        for (WeakReference<DataFrameListener<R, C>> reference : weakListeners) {
            final DataFrameListener<R, C> listener = reference.get();
            if (listener != null) {
                listener.dataFrameChanged(event);
            } else {
                weakListeners.remove(reference);
            }
        }
    }

    @Override
    public DataFrame<R, C, V> orderRows(final SortKey<C>... sortKeys) {
        final List<R> keys = new ArrayList<>();
        for (R row : rows()) {
            keys.add(row);
        }
        // Sort keys are tried in order and the first non-zero result decides, negated for
        // DESCENDING. With (region ascending, sales descending), rows of one region come out by
        // falling sales. List.sort is stable, so rows equal on every key keep their old order.
        keys.sort(new Comparator<R>() {
            @Override
            public int compare(R o1, R o2) {
                for (SortKey<C> sortKey : sortKeys) {
                    final int c = compareValues(getValueAt(o1, sortKey.getColumn()), getValueAt(o2, sortKey.getColumn()));
                    if (c != 0) {
                        return sortKey.getSortOrder() == SortOrder.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        });
        // The sorted keys become the row index of a view over this frame, with the column index
        // unchanged.
        return new ReIndexedDataFrame<>(this, new DefaultUniqueIndex<>(keys, false), getColumnIndex());
    }

    /**
     * Nulls first, numbers by value, comparable values of one class naturally, others by text.
     */
    @SuppressWarnings("unchecked")
    static int compareValues(Object v1, Object v2) {
        // The same reference, both null included, is equal. Nulls come first, so ascending order
        // gives null, 2, 10. Integer 2 and Double 2.5 compare numerically; values of different
        // non-number classes compare by text.
        if (v1 == v2) {
            return 0;
        } else if (v1 == null) {
            return -1;
        } else if (v2 == null) {
            return 1;
        } else if (v1 instanceof Number && v2 instanceof Number) {
            return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        } else if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        return v1.toString().compareTo(v2.toString());
    }

    @Override
    public DataFrame<MultiKey, C, V> reindexRows(C... columns) {
        // Each row's key becomes a MultiKey of its values in the given columns, in that order;
        // e.g. columns (name, size) give a key of ("a", 3).
        final List<MultiKey> keys = new ArrayList<>();
        for (R row : rows()) {
            final Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = getValueAt(row, columns[i]);
            }
            keys.add(new MultiKey(values));
        }
        // The new keys line up with rows() order; null is passed as the column argument.
        return DefaultDataFrame.copyOf(this, keys, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K> DataFrame<K, C, V> reindexRowsUsingColumn(C column) {
        final List<K> keys = new ArrayList<>();
        for (R row : rows()) {
            // The column's values become the row keys as they are, nulls and duplicates included.
            keys.add((K) getValueAt(row, column));
        }
        return DefaultDataFrame.copyOf(this, keys, null);
    }

    @Override
    public <K> DataFrame<R, K, V> reindexColumns(K... columns) {
        final List<R> keys = new ArrayList<>();
        for (R row : rows()) {
            keys.add(row);
        }
        // The given keys are passed as the new columns, in the order given.
        return DefaultDataFrame.copyOf(this, keys, Arrays.asList(columns));
    }

    @Override
    public DataFrame<R, C, V> append(DataFrame<R, C, V> other) {
        final List<R> rows = new ArrayList<>();
        for (R row : rows()) {
            rows.add(row);
        }
        for (R row : other.rows()) {
            rows.add(row);
        }
        // AppendAndReindexDataFrame numbers the joined rows 0 to n - 1. The rows list holds both
        // frames' original keys in that same order, so copyOf gets the original keys back.
        return DefaultDataFrame.copyOf(new AppendAndReindexDataFrame<>(this, other), rows, null);
    }

    /**
     * The union of the column keys of two frames, those of the first one first.
     */
    static <C> List<C> unionColumns(DataFrame<?, C, ?> first, DataFrame<?, C, ?> second) {
        // LinkedHashSet keeps first-seen order and drops repeats, so columns (a, b) and (b, c)
        // give (a, b, c).
        final Set<C> columns = new LinkedHashSet<>();
        for (C column : first.columns()) {
            columns.add(column);
        }
        for (C column : second.columns()) {
            columns.add(column);
        }
        return new ArrayList<>(columns);
    }

    @Override
    public DataFrame<R, C, V> filter(Filter<R> filter) {
        // The filter is applied through SubsetDataFrame; the third argument is passed as null.
        return new SubsetDataFrame<>(this, filter, null);
    }

    @Override
    public void printSchema() {
        for (C column : columns()) {
            final Class<?> type = getColumnClass(column);
            // A column without a class prints as "null".
            System.out.println(getColumnName(column) + ": " + (type != null ? type.getSimpleName() : null));
        }
    }

    @Override
    public void print() {
        // The header starts with a tab so the names sit above the values that follow each row key;
        // the builder is cleared and reused for each row.
        final StringBuilder sb = new StringBuilder();
        for (C column : columns()) {
            sb.append('\t').append(getColumnName(column));
        }
        System.out.println(sb);
        for (R row : rows()) {
            sb.setLength(0);
            sb.append(row);
            for (C column : columns()) {
                sb.append('\t').append(getValueAt(row, column));
            }
            System.out.println(sb);
        }
    }

    /**
     * Each aggregation is only bound to this frame and column; values are computed when getValue
     * or an aggregate frame asks.
     */
    @Override
    public Aggregation<Number> getMin(C column) {
        return new ColumnAggregation<>(this, column, ColumnAggregation.Function.Min);
    }

    @Override
    public Aggregation<Number> getMax(C column) {
        return new ColumnAggregation<>(this, column, ColumnAggregation.Function.Max);
    }

    @Override
    public Aggregation<Number> getSum(C column) {
        return new ColumnAggregation<>(this, column, ColumnAggregation.Function.Sum);
    }

    @Override
    public Aggregation<Object> getFirst(C column) {
        return new ColumnAggregation<>(this, column, ColumnAggregation.Function.First);
    }

    @Override
    public Aggregation<DataFrame<R, C, V>> getDataFrameAggregation() {
        return new DataFrameAggregation<>(this);
    }

    @Override
    public AggregateDataFrame<C> aggregate(Aggregation<?>... aggregations) {
        return aggregate(false, aggregations);
    }

    @Override
    public AggregateDataFrame<C> aggregate(boolean cache, Aggregation<?>... aggregations) {
        // The cache flag is handed to AggregateDataFrame as given.
        return new AggregateDataFrame<>(this, cache, aggregations);
    }

    @Override
    public UnivariateStatistics getStatistics(C column) {
        // The column is first copied through getColumn, then read for every row key.
        return new UnivariateStatistics(rows(), getColumn(column));
    }
}
