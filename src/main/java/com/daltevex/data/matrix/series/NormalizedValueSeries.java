package com.daltevex.data.matrix.series;

/**
 * A view of a series scaled to [0, 1] between its smallest and largest valid value. When all valid
 * values are equal, each of them maps to 0.
 */
public class NormalizedValueSeries implements ValueSeries {
    private final ValueSeries source;
    private final double min;
    private final double range;

    public NormalizedValueSeries(ValueSeries source) {
        this.source = source;
        this.min = SeriesStatistics.getMin(source);
        this.range = SeriesStatistics.getMax(source) - min;
    }

    public Object getName() {
        return source.getName();
    }

    public int size() {
        return source.size();
    }

    public double getValue(int index) {
        // NaN > 0 is false, so a series with no valid value, giving NaN min and range, also maps
        // every index to 0.
        return range > 0 ? (source.getValue(index) - min) / range : 0;
    }

    public boolean isValid(int index) {
        return source.isValid(index);
    }
}
