/*
 * Base for probe sources: registered ProbeEventListener objects are kept in a Vector, and
 * fireEvent hands each event to every one of them in the order they were added.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractProbeSource implements ProbeSource {

    protected final Vector listeners = new Vector();

    public void addListener(ProbeEventListener listener) {
	listeners.addElement(listener);
    }

    protected void fireEvent(ProbeEvent e) {
	for (Enumeration i = listeners.elements(); i.hasMoreElements();) {
	    ((ProbeEventListener) i.nextElement()).onProbeEvent(e);
	}
    }
}
