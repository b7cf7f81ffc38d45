/*
 * Serves each index lookup straight from the three arrays given to the constructor, which are kept
 * by reference rather than copied; the row count is the length of the values array, so the types
 * and extras arrays must be at least that long.
 */
package com.daltevex.data.arraymodel;

/**
 * An ObjectArrayDataModel is an array data model backed by arrays of values,
 * types and extras.
 */
public final class ObjectArrayDataModel extends ArrayDataModel {
    private final Object[] values;
    private final Class[] types;
    private final Object[] extras;
    private final boolean[] flags;

    public ObjectArrayDataModel(Object[] values_, Class[] types_, Object[] extras_) {
        values = values_;
        types = types_;
        extras = extras_;
        flags = null;
    }

    @Override
    public final boolean hasValue(int index_) {
        // A row counts as having a value only when its entry is non-null; an index outside the
        // values array throws ArrayIndexOutOfBoundsException.
        return values[index_] != null;
    }

    @Override
    public final Object getValue(int index_)  {
        return values[index_];
    }

    @Override
    public final Class getType(int index_) {
        return types[index_];
    }

    @Override
    public final Object getExtra(int index_) {
        return extras[index_];
    }

    @Override
    public final int rowCount() {
        return values.length;
    }
}
