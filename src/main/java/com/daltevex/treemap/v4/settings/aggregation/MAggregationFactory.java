/*
 * Provides one shared factory of the aggregations the program offers: the base class's common ones
 * plus the median defined here, in the order passed to the super constructor.
 */
package com.daltevex.treemap.v4.settings.aggregation;

import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AggregationFactory;

import java.util.Arrays;

/**
 * The aggregations of the TreeMap program: the common ones, plus the median.
 */
public class MAggregationFactory extends AggregationFactory {
    public static final Aggregation MEDIAN = new NamedAggregation("Median", false) {
        public Double aggregate(double[] values, double[] sizes) {
            if (values.length == 0) {
                // No values give no median.
                return null;
            }
            // Sorts a copy so the caller's array keeps its order; sizes are ignored. Example: 1,
            // 5, 3, 9 sorts to 1, 3, 5, 9 and gives (3 + 5) / 2 = 4.
            double[] sorted = values.clone();
            Arrays.sort(sorted);
            int middle = sorted.length / 2;
            return sorted.length % 2 == 1 ? sorted[middle] : (sorted[middle - 1] + sorted[middle]) / 2;
        }
    };

    private static final MAggregationFactory ourInstance = new MAggregationFactory();

    private MAggregationFactory() {
        super(AVERAGE, SIZE_WEIGHTED_AGGREGATION, SUM, MIN, MAX, COUNT, MEDIAN, STANDARD_DEVIATION);
    }

    public static MAggregationFactory getInstance() {
        return ourInstance;
    }
}
