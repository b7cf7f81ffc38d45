package com.daltevex.data.column;

/**
 * One column of a table: a name, a class and a value per row.
 */
public interface ColumnModel {

    Object getName();

    Class getMembership();

    int getRowCount();

    Object getObject(int index);

    boolean isAvailable(int index);

    /**
     * The tree adapter writes through setObject only when this returns true.
     */
    boolean isEditable();

    void setObject(int index, Object value);
}
