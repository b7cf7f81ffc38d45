package com.daltevex.application.info.scope.v3.list;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A base class that contains a list of <code>ListFilterListener</code>s and provides
 * firing of events,
 */
public abstract class EventBroadcaster implements ListFilterModel {
    /* This list contains the ListFilterListeners */
    private List listeners = new ArrayList();

    @Override
    public final void addFilterListener(ListFilterListener listener) {
        listeners.add(listener);
    }

    /**
     * Fires the specified FilterEvent to all listeners.
     */
    protected final void fireEvent(FilterEvent event) {
        // Iterator fails with ConcurrentModificationException if a listener adds another listener
        // during firing.
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ListFilterListener listener = (ListFilterListener) i.next();

            listener.filterChanged(event);
        }
    }
}
