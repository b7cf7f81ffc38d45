/*
 * Array-valued property backed by an ArrayList. Values go in and come out as arrays of the element
 * type first passed in, and every change fires a PropertyEvent with the old and new arrays.
 * getValue always builds a new array, so callers cannot change the list through it.
 */
package com.daltevex.common.properties;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleListProperty<T> extends AbstractMutableListProperty<T> implements MutableListProperty<T> {
    /**
     * The live elements; setValue replaces it, append adds to it.
     */
    private ArrayList list;
    /**
     * Zero-length array used only to give getValue's result the caller's runtime array type.
     */
    private T[] empty;

    public static <T extends Object> SimpleListProperty<T> newInstance(T[] value) {
        return new SimpleListProperty<T>(value);
    }

    public SimpleListProperty(T[] value) {
        this.list = new ArrayList<T>(Arrays.asList(value));
        // Keeps the component type; a String[] argument makes getValue return String[], not
        // Object[]. A null argument fails in Arrays.asList.
        this.empty = Arrays.copyOf(value, 0);
    }

    public T[] getValue() {
        // A fresh zero-length copy each time makes toArray allocate a new array of the same type.
        return (T[]) list.toArray(Arrays.copyOf(empty, 0));
    }

    public void setValue(T[] value) {
        // The snapshot is taken before the list is replaced, so the event carries the previous
        // contents.
        T[] oldValue = getValue();

        list = new ArrayList<T>(Arrays.asList(value));

        // The event's new value is the caller's own array, while the list holds a copy of it.
        notifyPropertyChanged(new PropertyEvent<T[]>(oldValue, value));
    }

    public void append(T value) {
        // A snapshot of the contents before the element is added.
        Object[] oldValue = getValue();

        list.add(value);

        Object[] newValue = getValue();
        // Both arrays are new copies; for example, appending c to [a, b] reports [a, b] then [a,
        // b, c].
        notifyPropertyChanged(new PropertyEvent(oldValue, newValue));
    }

    public String toString() {
        return "SimpleListProperty{" +
                "value=" + list +
                '}';
    }
}
