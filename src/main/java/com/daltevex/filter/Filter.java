/*
 * Read-side contract of a filter: membership tests per object and per id, a count, iteration over
 * filtered objects, listener registration and an enabled flag.
 */
package com.daltevex.filter;

public interface Filter<E> extends Iterable<E> {

    boolean isActive();

    boolean isFiltered(E object);

    boolean isFiltered(E object, Object id);

    boolean isOnlyFiltered(E object, Object id);

    int getFilteredCount();

    void addFilterListener(FilterListener<E> filterListener);

    void addWeakFilterListener(FilterListener<E> filterListener);

    void removeFilterListener(FilterListener<E> filterListener);

    void removeFilterListeners();

    boolean isEnabled();
}
