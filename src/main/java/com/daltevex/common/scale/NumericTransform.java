/*
 * Enumerates numeric value mappings as Double functions and pairs each with the one getInverse
 * returns: LOG and EXP swap, SQRT and SQUARE swap, and the rest return themselves.
 */
package com.daltevex.common.scale;

import java.util.function.Function;

/**
 * The numeric transforms of a scale.
 */
public enum NumericTransform implements Transform {
    IDENTITY(v -> v),
    LOG(Math::log),
    EXP(Math::exp),
    SQRT(Math::sqrt),
    SQUARE(v -> v * v),
    /**
     * The arithmetic is on doubles, so 1 / 0.0 gives Infinity rather than throwing.
     */
    RECIPROCAL(v -> 1 / v),
    REVERSE(v -> -v);

    private final Function<Double, Double> transform;

    NumericTransform(Function<Double, Double> transform) {
        this.transform = transform;
    }

    @Override
    public Function<Double, Double> getTransform() {
        return transform;
    }

    @Override
    public Transform getInverse() {
        switch (this) {
            case LOG:
                return EXP;
            case EXP:
                return LOG;
            case SQRT:
                return SQUARE;
            case SQUARE:
                return SQRT;
            default:
                // identity, reciprocal and reverse undo themselves
                return this;
        }
    }
}
