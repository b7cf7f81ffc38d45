package com.daltevex.util.range;

import java.io.Serializable;

/**
 * An interface representing a min-max range.
 */
public interface Range extends Serializable {

    /**
     * Implementations in this package never enforce min <= max; callers should not assume it.
     */
    double getMin();

    double getMax();
}
