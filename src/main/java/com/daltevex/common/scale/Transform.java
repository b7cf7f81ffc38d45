package com.daltevex.common.scale;

import java.util.function.Function;

/**
 * A mapping of the values of a scale, e.g. a logarithm.
 */
public interface Transform {
    /**
     * Maps a single value; getInverse, when not null, maps it back.
     */
    Function<Double, Double> getTransform();

    /**
     * @return the transform that undoes this one, or null if there is none
     */
    Transform getInverse();
}
