package com.daltevex.data.row;

/**
 * One row of a table: a value, a class and a name per column.
 */
public interface RowModel {

    int getColumnCount();

    Object getName(int column);

    Class getMembership(int column);

    Object getObject(int column);

    /**
     * Whether the column holds a value; toString prints "n.a." when it does not.
     */
    boolean isAvailable(int column);
}
