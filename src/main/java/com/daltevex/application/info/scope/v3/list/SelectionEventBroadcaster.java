package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A base class that contains a list of <code>SelectionListeners</code> and
 * provides firing of events,
 */
public abstract class SelectionEventBroadcaster implements SelectionStore {
    /* This list contains the SelectionListeners */
    private Vector listeners = new Vector();

    /**
     * Adds a listener.
     */
    @Override
    public final void addSelectionListener(SelectionListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Fires the specified SelectionEvent to all listeners as a change.
     */
    protected final void fireChanged(SelectionEvent event) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            SelectionListener listener = (SelectionListener) e.nextElement();

            listener.selectionChanged(event);
        }
    }

    /**
     * Fires the specified SelectionEvent to all listeners as a start.
     */
    protected final void fireAllChanged(SelectionEvent event) {
        // All-rows events go to selectionStarted rather than selectionChanged.
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            SelectionListener listener = (SelectionListener) e.nextElement();

            listener.selectionStarted(event);
        }
    }
}
