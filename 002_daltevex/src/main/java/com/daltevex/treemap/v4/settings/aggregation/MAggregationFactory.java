package com.daltevex.treemap.v4.settings.aggregation;

import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AggregationFactory;

import java.util.Arrays;

/**
 * The aggregations of the TreeMap program: the common ones, plus the median and the standard
 * deviation.
 */
public class MAggregationFactory extends AggregationFactory {
    public static final Aggregation MEDIAN = new NamedAggregation("Median", false) {
        public Double aggregate(double[] values, double[] sizes) {
            if (values.length == 0) {
                return null;
            }
            double[] sorted = values.clone();
            Arrays.sort(sorted);
            int middle = sorted.length / 2;
            return sorted.length % 2 == 1 ? sorted[middle] : (sorted[middle - 1] + sorted[middle]) / 2;
        }
    };
    public static final Aggregation STANDARD_DEVIATION = new NamedAggregation("StdDev", false) {
        public Double aggregate(double[] values, double[] sizes) {
            if (values.length < 2) {
                return 0.0;
            }
            double mean = AVERAGE.aggregate(values, null);
            double sum = 0;
            for (double value : values) {
                sum += (value - mean) * (value - mean);
            }
            return Math.sqrt(sum / values.length);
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
