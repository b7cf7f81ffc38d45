package com.daltevex.data;

/**
 * A data model that tells listeners when its data changes.
 */
public interface ListenableModel {
    void addListener(DataChangeListener listener);

    void removeListener(DataChangeListener listener);
}
