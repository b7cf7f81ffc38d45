/*
 * Computes one of four reductions over a single column for whichever rows it is given. The
 * constructor fixes the frame, column and function and names the result, e.g. "Min(price)".
 * aggregate walks the rows once and skips nulls: First stops at the first value, Sum adds Number
 * values as doubles, and Min and Max keep a running best value ordered by compare. getType reports
 * Double for Sum and the column's own class otherwise.
 */
package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * The minimum, maximum, sum or first value of a column.
 */
public class ColumnAggregation<R, C, T> extends Aggregation<T> {

    public enum Function {
        Min, Max, Sum, First
    }

    /**
     * A typed copy of the frame kept beside the superclass's private one, so getValueAt can be
     * called with R row keys.
     */
    private final DataFrame<R, C, ?> dataFrame;
    private final C column;
    private final Function function;

    public ColumnAggregation(DataFrame<R, C, ?> dataFrame, C column, Function function) {
        super(function + "(" + dataFrame.getColumnName(column) + ")", dataFrame);
        this.dataFrame = dataFrame;
        this.column = column;
        this.function = function;
    }

    /**
     * The minimum and maximum are those of the numbers or, for other values, in their natural
     * order; the sum adds the numbers; the first value is that of the first row that has one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T aggregate(Iterable<?> rows) {
        Object result = null;
        double sum = 0;
        // any tells an empty sum apart from a real sum of 0, so rows with no numbers give null
        // rather than 0.0.
        boolean any = false;
        for (Object row : rows) {
            final Object value = dataFrame.getValueAt((R) row, column);
            if (value == null) {
                continue;
            }
            switch (function) {
                case First:
                    return (T) value;
                case Sum:
                    if (value instanceof Number) {
                        sum += ((Number) value).doubleValue();
                        any = true;
                    }
                    break;
                default:
                    // The first non-null value seeds result and is replaced only when strictly
                    // smaller (Min) or larger (Max), so ties keep the earliest value; e.g. Max
                    // over 3, 7, 7 keeps the first 7.
                    if (result == null || (function == Function.Min ? compare(value, result) < 0 : compare(value, result) > 0)) {
                        result = value;
                    }
            }
        }
        // Sum yields a boxed Double or null; Min and Max yield null when there are no rows or
        // every value is null.
        return (T) (function == Function.Sum ? (any ? (Object) sum : null) : result);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object v1, Object v2) {
        // Numbers of different classes compare by double value, so Integer 2 sorts below Long 3.
        if (v1 instanceof Number && v2 instanceof Number) {
            return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        }
        if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        // Mixed or non-comparable values fall back to text order, where "10" sorts before "9".
        return v1.toString().compareTo(v2.toString());
    }

    @Override
    public Class<?> getType() {
        // Sum is always Double because aggregate accumulates in a double.
        return function == Function.Sum ? Double.class : dataFrame.getColumnClass(column);
    }
}
