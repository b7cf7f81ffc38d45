/*
 * Builds toString from the row's columns and writes "n.a." for unavailable ones, for example [1,
 * n.a., x].
 */
package com.daltevex.data.row;

public abstract class AbstractRowModel implements RowModel {

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int column = 0; column < getColumnCount(); column++) {
            if (column > 0) sb.append(", ");
            sb.append(isAvailable(column) ? getObject(column) : "n.a.");
        }
        return sb.append(']').toString();
    }
}
