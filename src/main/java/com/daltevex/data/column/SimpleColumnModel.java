/*
 * Serves a column's name, class and values straight from the array given to the constructor, while
 * the read-only base class refuses edits.
 */
package com.daltevex.data.column;

/**
 * Read-only column over an array of values; a null entry counts as not available.
 */
public class SimpleColumnModel extends AbstractColumnModel {

    public SimpleColumnModel(Object name, Class membership, Object[] values) {
        this.name = name;
        this.membership = membership;
        // The array is kept, not copied, so later changes to it show in the column.
        this.values = values;
    }

    public Object getName() {
        return name;
    }

    public Class getMembership() {
        return membership;
    }

    public int getRowCount() {
        return values.length;
    }

    public Object getObject(int index) {
        return values[index];
    }

    public boolean isAvailable(int index) {
        return values[index] != null;
    }

    private final Object name;
    private final Class membership;
    private final Object[] values;
}
