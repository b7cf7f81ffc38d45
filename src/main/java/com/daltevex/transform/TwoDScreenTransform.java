package com.daltevex.transform;

/**
 * A transform between world and screen coordinates on two axes; the same as
 * {@link com.daltevex.transform.twod.TwoDScreenTransform}, under the name this package's older classes use.
 */
public interface TwoDScreenTransform extends com.daltevex.transform.twod.TwoDScreenTransform {
}
