package com.zalrora;

import com.daltevex.common.collection.DoubleIterable;

/**
 * Combines the values of a parent's leaves into the parent's value; the same thing as
 * com.daltevex.treemap's aggregation, which hands its values on here.
 */
public interface Aggregation extends com.daltevex.treemap.Aggregation {
    Double aggregate(double[] values);

    Double aggregate(DoubleIterable values);

    /**
     * Sizes are ignored by default, so an aggregation weighted by size must override this.
     */
    default Double aggregate(double[] values, double[] sizes) {
        return aggregate(values);
    }
}
