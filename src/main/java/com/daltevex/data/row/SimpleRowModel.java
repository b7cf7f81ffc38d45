/*
 * Holds a row's values, classes and names in three parallel arrays used as given, and the value
 * array sets the column count.
 */
package com.daltevex.data.row;

/**
 * A row held in an array, with the classes and names of its columns.
 */
public class SimpleRowModel extends AbstractRowModel {

    private final Object[] objects;
    private final Class[] classes;
    private final Object[] names;

    public SimpleRowModel(Object[] objects, Class[] classes, Object[] names) {
        this.objects = objects;
        this.classes = classes;
        this.names = names;
    }

    public int getColumnCount() {
        return objects.length;
    }

    public Object getName(int column) {
        return names[column];
    }

    public Class getMembership(int column) {
        return classes[column];
    }

    public Object getObject(int column) {
        return objects[column];
    }

    /**
     * A null value is the only unavailable case, so a NaN Double still counts as available.
     */
    public boolean isAvailable(int column) {
        return objects[column] != null;
    }
}
