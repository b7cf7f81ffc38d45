/*
 * Joins the read-only frame base with the mutable frame contract.
 */
package com.daltevex.molap.dataframe;

public abstract class AbstractMutableDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> implements MutableDataFrame<R, C, V> {
}
