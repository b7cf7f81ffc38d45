package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.data.v3.layout.DataListener;

import java.util.Vector;

/**
 * A base class that contains a list of <code>DataListener</code> and provides
 * firing of events,
 */
public abstract class ColumnEventBroadcaster implements VisibilityStore {
    /* This list contains the DataListeners */
    private Vector listeners = new Vector();

    /**
     * Adds a listener.
     */
    @Override
    public final void addListener(DataListener listener) {
        listeners.addElement(listener);
    }

}
