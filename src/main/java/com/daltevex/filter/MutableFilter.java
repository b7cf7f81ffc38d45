package com.daltevex.filter;

public interface MutableFilter<E> extends Filter<E> {

    /**
     * The filtered flag is tracked per id, so an object stays filtered until every id that
     * filtered it releases it.
     */
    void setFiltered(E object, boolean filtered, Object id);

    void clearFilter();

    /**
     * Releases only the given id; objects still held by other ids stay filtered.
     */
    void clearFilter(Object id);

    void setEnabled(boolean enabled);

    /**
     * Sets the flag of each object for the given id, with one event for all objects whose state changed.
     */
    void setFilteredIterable(Iterable<E> objects, boolean filtered, Object id);

    /**
     * The same as {@link #clearFilter(Object)}.
     */
    void clearFilterBy(Object id);
}
