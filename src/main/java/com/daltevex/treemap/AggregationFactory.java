/*
 * Holds the built-in aggregations as shared constants and registers them with one factory
 * instance, in the order given to the constructor, which getAggregations hands back. Each
 * aggregation takes the finite leaf values of a parent, plus the leaf sizes when
 * requestSizeWeightValues is true. It yields the parent's value, or null when there is nothing to
 * combine.
 */
package com.daltevex.treemap;

import com.zalrora.StandardDeviationAggregation;

import java.util.List;

/**
 * The aggregations, found by name; the average comes first as the default.
 */
public class AggregationFactory extends EntryFactory<Aggregation> {
    /**
     * Returns null for no values rather than dividing by zero; values {2, 4, 9} give 15 / 3 = 5.0.
     */
    public static final Aggregation AVERAGE = new NamedAggregation("Average", false) {
        public Double aggregate(double[] values, double[] sizes) {
            double sum = 0;
            for (double value : values) {
                sum += value;
            }
            return values.length > 0 ? sum / values.length : null;
        }
    };
    /**
     * Reads sizes[i] for every value, so sizes must be at least as long as values. Values {2, 4}
     * with sizes {1, 3} give (2 + 12) / 4 = 3.5. When the sizes add up to zero it falls back to
     * the plain average.
     */
    public static final Aggregation SIZE_WEIGHTED_AGGREGATION = new NamedAggregation("Size Weighted Average", true) {
        public Double aggregate(double[] values, double[] sizes) {
            double sum = 0;
            double weights = 0;
            for (int i = 0; i < values.length; i++) {
                sum += values[i] * sizes[i];
                weights += sizes[i];
            }
            return weights != 0 ? sum / weights : AVERAGE.aggregate(values, null);
        }
    };
    /**
     * Returns null, not 0, for no values.
     */
    public static final Aggregation SUM = new NamedAggregation("Sum", false) {
        public Double aggregate(double[] values, double[] sizes) {
            double sum = 0;
            for (double value : values) {
                sum += value;
            }
            return values.length > 0 ? sum : null;
        }
    };
    public static final Aggregation MIN = new NamedAggregation("Min", false) {
        public Double aggregate(double[] values, double[] sizes) {
            // Starts as null and takes the first value as is, so no values give null; MAX below
            // works the same way.
            Double min = null;
            for (double value : values) {
                min = min == null ? value : Math.min(min, value);
            }
            return min;
        }
    };
    public static final Aggregation MAX = new NamedAggregation("Max", false) {
        public Double aggregate(double[] values, double[] sizes) {
            Double max = null;
            for (double value : values) {
                max = max == null ? value : Math.max(max, value);
            }
            return max;
        }
    };
    /**
     * Never null: no values give 0.0.
     */
    public static final Aggregation COUNT = new NamedAggregation("Count", false) {
        public Double aggregate(double[] values, double[] sizes) {
            return (double) values.length;
        }
    };

    public static final Aggregation STANDARD_DEVIATION = new StandardDeviationAggregation();

    private static final AggregationFactory ourInstance = new AggregationFactory(AVERAGE, SIZE_WEIGHTED_AGGREGATION, SUM, MIN, MAX, COUNT, STANDARD_DEVIATION);

    protected AggregationFactory(Aggregation... aggregations) {
        super(aggregations);
    }

    public static AggregationFactory getInstance() {
        return ourInstance;
    }

    public List<Aggregation> getAggregations() {
        return entries();
    }

    /**
     * Carries the display name, which toString returns, and whether sizes are requested;
     * subclasses supply only aggregate.
     */
    protected abstract static class NamedAggregation implements Aggregation {
        private final String name;
        private final boolean sizeWeighted;

        protected NamedAggregation(String name, boolean sizeWeighted) {
            this.name = name;
            this.sizeWeighted = sizeWeighted;
        }

        public boolean requestSizeWeightValues() {
            return sizeWeighted;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
