package com.daltevex.application.info.scope.v3.list;

/**
 * Read-only list of values with prefix search and change listeners.
 */
public interface ListDataSource {

    /**
     * Returns the value at the given index.
     *
     * @param index the zero-based index of the requested value
     * @return the item at the given index
     */
    Object getValueAt(int index);

    /**
     * Returns the index of the first item that starts with the given prefix.
     *
     * @param prefix the prefix
     * @return the index.
     */
    int indexOf(String prefix);

    /**
     * Returns the number of items.
     *
     * @return the number of items
     */
    int getSize();

    /**
     * Listeners are told about changes to the values or the size.
     */
    void addListener(ModelListener2 listener);
}
