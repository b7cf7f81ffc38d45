package com.daltevex.high_d.list;

/**
 * Index Model
 * <p>
 * Maps each indexed object to the rows in which it occurs, and each row to the
 * indices of the objects it contains. Rows without a value are kept as missing.
 *
 * @see #getObject(int)
 * @see IndexEvent
 */
public interface IndexModel<V> {

    /**
     * Returns the object at the specified index
     *
     * @param index the index of the object
     * @return the value at <code>index</code>
     */
    V getObject(int index);

    /**
     * Returns the index of the specified object
     *
     * @param object the object
     * @return the index of this object or -1 if not found.
     */
    int getObjectIndex(Object object);

    /**
     * Returns the index of the first object whose string representation starts with the specified string.
     *
     * @param string the start of the string representation of the value
     * @return the index of this object or -1 if not found.
     */
    int getObjectIndexStartWith(String string);

    /**
     * Returns the number of objects in this index model.
     */
    int getObjectCount();


    /**
     * Adds an object to this index model.
     *
     * @param source the source
     * @param object the object
     */
    void addObject(Object source, Object object);

    /**
     * Replaces the oldkey index with the new one.
     *
     * @param source  the source
     * @param oldkey  the 'old' object
     * @param newkey  the 'new' object
     */
    void replaceObject(Object source, Object oldkey, Object newkey);

    /**
     * Removes the element at the specified position in this model.
     * Shifts any subsequent object to the left (subtracts one from their indices).
     *
     * @param source the source
     * @param index  the index
     * @param object   the object
     */
    void removeObject(Object source, final int index, Object object);

    /**
     * Returns the row at the given position for the specified object
     *
     * @param index     the object index
     * @param row the position in the row list of the object
     * @return the row identifier at <code>row</code> position.
     */
    int getRow(int index, int row);

    /**
     * Returns if this list model have the given identifier in their index.
     *
     * @param row   the row location/identifier
     * @param index the index
     * @return <code>true</code> if this indices contains the selected row identifier.
     */
    boolean hasRow(int index, int row);

    /**
     * Returns the number of the Rows
     *
     * @param index the object index
     * @return the number of the Rows
     */
    int getRowCount(int index);

    /**
     * Add an association between object index and the dataframe identifier.
     *
     * @param source the source
     * @param index  the object index
     * @param row    the row location/identifier
     */
    void addRow(Object source, int index, int row);

    /**
     * Remove an association between object index and the dataframe row.
     *
     * @param source the source
     * @param index  the object index
     * @param row    the row index to remove
     */
    void removeRow(Object source, int index, int row);

    /**
     * Returns the missing row identifier at the specified index.
     *
     * @param row identifier index
     * @return the map identifier at the specified index.
     */
    int getMissing(int row);

    /**
     * Returns the number of missing element in this data frame.
     *
     * @return An integer, the number of missing elements.
     */
    int getMissingCount();

    /**
     * Add the dataframe identifier to the missing identifier list.
     *
     * @param source the source
     * @param row    the row identifier
     */
    void addMissing(Object source, int row);

    /**
     * Remove the dataframe identifier from the missing identifier list.
     *
     * @param source the source
     * @param row    the row identifier
     */
    void removeMissing(final Object source, int row);

    /**
     * Returns the index of the associated value at the specified identifier position.
     *
     * @param row   identifier index
     * @param index position of the object in the associated object list.
     * @return object position located at  [row][index].
     */
    int getIndex(int row, int index);

    /**
     * Returns the number of objects associated with the specified row.
     *
     * @param row identifier index
     * @return the number of objects associated with this row.
     */
    int getIndexCount(int row);

    /**
     * Adds an index listener to the index model
     *
     * @param indexListener the index listener
     */
    void addIndexListener(final IndexListener indexListener);

}
