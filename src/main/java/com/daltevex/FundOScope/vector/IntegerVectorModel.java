package com.daltevex.FundOScope.vector;

/**
 * A list of integers (for example the row indices of a node), which can also hold other objects.
 */
public interface IntegerVectorModel {

    int getInteger(int index);

    void addInteger(Object source, int integer);

    void removeInteger(Object source, int integer);

    Object getObject(int index);

    void addObject(Object source, Object object);

    /**
     * Counts every stored element, integer or not, so it bounds both getInteger and getObject.
     */
    int getObjectCount();

}
