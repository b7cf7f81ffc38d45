package com.daltevex.list;

/**
 * Read-only view of an ordered list: get takes a position from zero to size minus one.
 */
public interface ItemList {

    /**
     * Returns the specific item in the list.
     *
     * @param i the position of the to be returned item
     * @return the requested item
     */
    public Object get(int i);

    /**
     * Returns the size of the list.
     *
     * @return the size
     */
    public int size();

}
