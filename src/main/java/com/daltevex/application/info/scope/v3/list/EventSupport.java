/*
 * Holds GhostEventListeners and hands each GhostEvent to all of them in the order they were added;
 * subclasses call fireChange after they change their state.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

public abstract class EventSupport implements SelectionSupport {

    protected final Vector listeners = new Vector();

    public void addListener(GhostEventListener listener) {
        listeners.addElement(listener);
    }

    protected void fireChange(GhostEvent event) {
        Enumeration en = listeners.elements();
        while (en.hasMoreElements()) {
            ((GhostEventListener) en.nextElement()).ghostEventChanged(event);
        }
    }

}
