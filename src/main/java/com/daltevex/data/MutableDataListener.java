package com.daltevex.data;

import java.util.EventListener;

/**
 * Receives the events of a MutableDataModel it is registered with.
 */
public interface MutableDataListener extends EventListener {

    /**
     * Invoked when one cell (or, with -1 indices, the structure) changed.
     */
    void mutableDataChanged(MutableDataEvent event);

    /**
     * Invoked when all of the data changed.
     */
    void mutableDataChangedAll(MutableDataEvent event);
}
