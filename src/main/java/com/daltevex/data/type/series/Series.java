package com.daltevex.data.type.series;

/**
 * An ordered list of values of one type.
 */
public interface Series<T> {
    int getItemCount();

    /**
     * index runs from 0 to getItemCount() - 1.
     */
    T getValue(int index);
}
