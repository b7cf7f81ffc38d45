package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

/**
 * A base class that contains a list of <code>VisibilityListener</code>s and
 * provides firing of events,
 */
public abstract class CursorEventBroadcaster implements VisibilityModel {
    /* This list contains the VisibilityListeners */
    protected final Vector listeners = new Vector();

    /**
     * Adds a listener.
     */
    @Override
    public final void addVisibilityListener(VisibilityListener listener) {
        listeners.addElement(listener);
    }
}
