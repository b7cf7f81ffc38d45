/*
 * Stores parallel lists of timestamps and numeric values, where index i pairs times.get(i) with
 * values.get(i). addValue is the only method that appends, and it updates the time range and the
 * value range in the same step. The copy constructor replays another series through addValue, so
 * both ranges are recomputed rather than copied. Values are compared by doubleValue, so instances
 * of different Number subclasses are ranked numerically.
 */
package com.daltevex.data.type.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link NumericalTimeSeries} interface.
 */
public class SimpleNumericalTimeSeries<T extends Number> implements NumericalTimeSeries<T> {

    private List<Long> times;
    private List<T> values;

    /**
     * These sentinels mean that an empty series returns Long.MAX_VALUE from getMinTime and
     * Long.MIN_VALUE from getMaxTime, so its min is greater than its max.
     */
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;

    private T minValue;
    private T maxValue;

    private Class<? extends T> type;

    public SimpleNumericalTimeSeries(TimeSeries<T> timeSeries) {
        this(timeSeries.getType());

        for (int i = 0; i < timeSeries.getItemCount(); i++) {
            addValue(timeSeries.getTime(i), timeSeries.getValue(i));
        }
    }

    public SimpleNumericalTimeSeries(Class<? extends T> type) {
        // This check only runs when assertions are enabled with -ea.
        assert Number.class.isAssignableFrom(type) : "Invalid type " + type;

        this.type = type;
        times = new ArrayList<Long>();
        values = new ArrayList<T>();
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public T getValue(final int index) {
        return values.get(index);
    }

    public int getItemCount() {
        // The count is taken from times alone, which is valid because addValue appends to both
        // lists together.
        return times.size();
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    public void addValue(final Long time, final T value) {
        assert value == null || value instanceof Number : value + ", " + (value != null ? value.getClass() : "null");

        times.add(time);
        values.add(value);

        // Unboxing the time means a null time throws NullPointerException at this point.
        if (time < min) {
            min = time;
        }
        if (time > max) {
            max = time;
        }

        // A null value is stored but skipped here, because instanceof is false for null, so nulls
        // never become a bound.
        if (value instanceof Number) {

            // Comparing by doubleValue lets an Integer 3 and a Double 2.5 be ranked against each
            // other, which gives a min of 2.5 and a max of 3.
            if (minValue == null || value.doubleValue() < minValue.doubleValue()) {
                minValue = value;
            }
            if (maxValue == null || value.doubleValue() > maxValue.doubleValue()) {
                maxValue = value;
            }
        }
    }

    public T getMinValue() {
        return minValue;
    }

    public T getMaxValue() {
        return maxValue;
    }
}
