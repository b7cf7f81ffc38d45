/*
 * A data frame whose cells can be written by row and column key.
 */
package com.daltevex.molap.dataframe;

public interface MutableDataFrame<R, C, V> extends DataFrame<R, C, V> {

    void setValueAt(R row, C column, V value);
}
