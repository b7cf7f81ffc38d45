package com.daltevex.data;

/**
 * Told when the data of a {@link ListenableModel} changes.
 */
public interface DataChangeListener {
    void dataChanged();
}
