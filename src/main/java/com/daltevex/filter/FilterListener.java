/*
 * Listener whose single callback, filterChanged, receives a filter's change events.
 */
package com.daltevex.filter;

import java.util.EventListener;

public interface FilterListener<E> extends EventListener {

    void filterChanged(FilterEvent<E> event);
}
