/*
 * Supplies the lookup methods of an index model by linear scans over getObjectCount and getObject
 * or getRowCount and getRow, leaving storage to subclasses.
 */
package com.daltevex.high_d.list;

public abstract class AbstractIndexModel<V> implements IndexModel<V> {

    /**
     * Scans every object without stopping, so if equal objects repeat the last matching index is
     * returned; object must be non-null because equals is called on it.
     */
    public int getObjectIndex(final Object object) {
        int index = -1;
        for (int i = 0; i < getObjectCount(); i++) {
            if (object.equals(getObject(i))) {
                index = i;
            }
        }
        return index;
    }

    public int getObjectIndexStartWith(final String string) {
        int index = -1;
        for (int i = 0; i < getObjectCount(); i++) {
            // Upper-casing both sides makes the prefix test ignore case, and the first match ends
            // the scan, so "ap" finds "Apple".
            if (getObject(i).toString().toUpperCase().startsWith(string.toUpperCase())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean hasRow(final int index, final int row) {
        boolean hasRow = false;
        for (int j = 0; j < getRowCount(index); j++) {
            if (row == getRow(index, j)) {
                hasRow = true;
                break;
            }
        }
        return hasRow;
    }
}
