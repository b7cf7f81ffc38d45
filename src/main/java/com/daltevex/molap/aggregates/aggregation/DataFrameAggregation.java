/*
 * Turns a set of rows into a sub-frame of the source: aggregate collects the given row keys in
 * order and wraps the source in a ReIndexedDataFrame over them with all of its columns, so each
 * group of an aggregate frame can be handed out as a frame.
 */
package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.ReIndexedDataFrame;
import com.daltevex.molap.index.DefaultUniqueIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows themselves, as a data frame with all columns.
 */
public class DataFrameAggregation<R, C, V> extends Aggregation<DataFrame<R, C, V>> {

    private final DataFrame<R, C, V> dataFrame;

    public DataFrameAggregation(DataFrame<R, C, V> dataFrame) {
        super("DataFrame", dataFrame);
        this.dataFrame = dataFrame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataFrame<R, C, V> aggregate(Iterable<?> rows) {
        final List<R> keys = new ArrayList<>();
        for (Object row : rows) {
            // Each row object is taken, unchecked, as a row key of the source frame.
            keys.add((R) row);
        }
        return new ReIndexedDataFrame<>(dataFrame, new DefaultUniqueIndex<>(keys, false), dataFrame.getColumnIndex());
    }

    @Override
    public Class<?> getType() {
        return DataFrame.class;
    }
}
