package com.daltevex.data;

import java.util.EventObject;

/**
 * Change of a mutable data model; row and column are -1 when the change is not limited to one cell.
 */
public class MutableDataEvent extends EventObject {

    private final MutableDataModel mutableDataModel;
    private final int row;
    private final int column;

    /**
     * The source is handed to EventObject, which throws IllegalArgumentException on null.
     */
    public MutableDataEvent(Object source, MutableDataModel mutableDataModel, int row, int column) {
        super(source);
        this.mutableDataModel = mutableDataModel;
        this.row = row;
        this.column = column;
    }

    public MutableDataModel getMutableDataModel() {
        return mutableDataModel;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
