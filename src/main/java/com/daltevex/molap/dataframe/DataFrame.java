package com.daltevex.molap.dataframe;

import com.daltevex.filter.Filter;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.aggregates.cube.UnivariateStatistics;
import com.daltevex.molap.index.MultiKey;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

/**
 * A table of values of type V, its rows keyed by R and its columns keyed by C. Each key also has an
 * address: its position in the row or column index.
 */
public interface DataFrame<R, C, V> {

    UniqueIndex<R> getRowIndex();

    UniqueIndex<C> getColumnIndex();

    /**
     * Row addresses run from 0 to this count minus one.
     */
    int getRowCount();

    int getColumnCount();

    /**
     * The key at a row address.
     */
    R getRowKey(int address);

    C getColumnKey(int address);

    /**
     * The address of a row key.
     */
    int getRowAddress(R row);

    /**
     * Callers in this package take a negative address to mean that the frame lacks the column.
     */
    int getColumnAddress(C column);

    Iterable<R> rows();

    Iterable<C> columns();

    /**
     * The value at a row and column, both given by key.
     */
    V getValueAt(R row, C column);

    String getColumnName(C column);

    Class<?> getColumnClass(C column);

    /**
     * The class of a row key.
     */
    Class<?> getRowClass(R row);

    /**
     * One row, as a series keyed by column.
     */
    Series<C, ?> getRow(R row);

    /**
     * One column, as a series keyed by row.
     */
    Series<R, V> getColumn(C column);

    DataFrame<R, C, V> join(Series series, C[] columns);

    /**
     * Listeners hear of each change through a DataFrameEvent.
     */
    void addDataFrameListener(DataFrameListener<R, C> listener);

    /**
     * ReMappedDataFrame registers through this and later removes the same listener with
     * removeDataFrameListener.
     */
    void addWeakDataFrameListener(DataFrameListener<R, C> listener);

    void removeDataFrameListener(DataFrameListener<R, C> listener);

    /**
     * The rows ordered by the given keys, the first key deciding first.
     */
    DataFrame<R, C, V> orderRows(SortKey<C>... sortKeys);

    /**
     * The same table with its rows keyed by the values of the given columns.
     */
    DataFrame<MultiKey, C, V> reindexRows(C... columns);

    /**
     * The same table with its rows keyed by the values of one column; they must be unique.
     */
    <K> DataFrame<K, C, V> reindexRowsUsingColumn(C column);

    /**
     * The same table with its columns renamed, in column order, to the given keys.
     */
    <K> DataFrame<R, K, V> reindexColumns(K... columns);

    /**
     * The rows of this table followed by the rows of the other one, matched by column key.
     */
    DataFrame<R, C, V> append(DataFrame<R, C, V> other);

    /**
     * The rows that the filter does not filter.
     */
    DataFrame<R, C, V> filter(Filter<R> filter);

    void printSchema();

    void print();

    /**
     * The smallest number in the column.
     */
    Aggregation<Number> getMin(C column);

    /**
     * The largest number in the column.
     */
    Aggregation<Number> getMax(C column);

    /**
     * The total of the column's numbers.
     */
    Aggregation<Number> getSum(C column);

    /**
     * The first value of the column that is not null.
     */
    Aggregation<Object> getFirst(C column);

    /**
     * The rows themselves, as a data frame.
     */
    Aggregation<DataFrame<R, C, V>> getDataFrameAggregation();

    AggregateDataFrame<C> aggregate(Aggregation<?>... aggregations);

    /**
     * @param cache whether each value, once computed, is kept
     */
    AggregateDataFrame<C> aggregate(boolean cache, Aggregation<?>... aggregations);

    /**
     * Statistics of one column's values.
     */
    UnivariateStatistics getStatistics(C column);
}
