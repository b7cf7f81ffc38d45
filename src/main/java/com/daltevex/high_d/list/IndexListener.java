package com.daltevex.high_d.list;

/**
 * Notified when the index of an index model changes.
 */
public interface IndexListener {

    /**
     * EfficientIndexModel never calls this; its index is fixed once built.
     */
    void indexChanged(IndexEvent event);
}
