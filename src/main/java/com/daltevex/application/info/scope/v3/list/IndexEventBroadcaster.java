package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A base class that contains a list of <code>Listener</code> and provides
 * firing of events,
 */
public abstract class IndexEventBroadcaster implements FilterState {
    /* This list contains the Listeners */
    private Vector listeners = new Vector();

    @Override
    public final void addListener(Listener listener) {
        listeners.addElement(listener);
    }

    /**
     * Notifies all listeners of a change; the event itself is not passed on.
     */
    protected final void fireEvent(IndexChangedEvent event) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            Listener listener = (Listener) e.nextElement();
            listener.changed();
        }
    }
}
