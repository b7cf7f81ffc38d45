package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A base class that contains a list of <code>RefreshListener</code> and provides
 * firing of events,
 */
public abstract class ChangeBroadcaster implements HighlightModel {
    /* This list contains the RefreshListeners */
    private Vector listeners = new Vector();

    @Override
    public final void addRefreshListener(RefreshListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Asks all listeners to refresh; the event itself is not passed on.
     */
    protected final void fireEvent(ChangeEvent2 event) {
        // The Vector enumeration is not fail-fast, so listeners added during firing may also be
        // called.
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            RefreshListener listener = (RefreshListener) e.nextElement();
            listener.refresh();
        }
    }
}
