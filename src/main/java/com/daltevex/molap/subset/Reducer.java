package com.daltevex.molap.subset;

/**
 * Handed to the filter components with the rows and bins they reduce; the components keep it.
 */
public interface Reducer<R, Bin> {
}
