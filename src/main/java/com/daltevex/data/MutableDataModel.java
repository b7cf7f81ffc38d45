package com.daltevex.data;

/**
 * A data model whose content changes; listeners hear of each change.
 */
public interface MutableDataModel extends DataModel {

    /**
     * Events carry row and column -1 when a change covers more than one cell.
     */
    void addMutableDataListener(MutableDataListener mutableDataListener);

    void removeMutableDataListener(MutableDataListener mutableDataListener);
}
