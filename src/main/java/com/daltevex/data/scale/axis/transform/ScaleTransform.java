package com.daltevex.data.scale.axis.transform;

/**
 * A monotone transformation of the values along an axis (for example logarithmic), with its
 * inverse.
 */
public interface ScaleTransform {

    double transform(double value);

    /**
     * Undoes transform, so inverse(transform(v)) gives v back.
     */
    double inverse(double value);
}
