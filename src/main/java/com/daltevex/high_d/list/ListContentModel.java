package com.daltevex.high_d.list;

/**
 * The entries a list shows, in order.
 */
public interface ListContentModel<V> {

    /**
     * index runs from 0 to getObjectCount() - 1, in display order.
     */
    V getObject(int index);

    int getObjectCount();

    /**
     * The index of the first entry whose text starts with the string, ignoring case, or -1.
     */
    int getObjectIndexStartWith(String string);
}
