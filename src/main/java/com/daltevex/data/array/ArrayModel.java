package com.daltevex.data.array;

/**
 * A cell value that holds several values in order, such as a parsed vector "a,b,c".
 */
public interface ArrayModel {

    /**
     * Valid indexes run from 0 to size() - 1.
     */
    Object getValue(int index);

    int size();
}
