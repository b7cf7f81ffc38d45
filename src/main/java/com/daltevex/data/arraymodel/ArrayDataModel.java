package com.daltevex.data.arraymodel;

import com.daltevex.data.array.ArrayModel;

/**
 * Base class for array data models whose values, types and extras are
 * accessed by index.
 */
public abstract class ArrayDataModel implements ArrayModel {

    /**
     * True when the entry at this index holds a value.
     */
    public abstract boolean hasValue(int modelIndex_);

    @Override
    public abstract Object getValue(int index_);

    public abstract int rowCount();

    public abstract Object getExtra(int index_);

    public abstract Class getType(int index_);

    @Override
    public int size() {
        return rowCount();
    }
}
