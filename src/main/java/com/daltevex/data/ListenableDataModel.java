/*
 * Keeps the change listeners of a table model in a synchronized Vector and lets subclasses notify
 * them in the order they registered.
 */
package com.daltevex.data;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ListenableDataModel extends AbstractDataModel implements ListenableModel {

    private final Vector listeners = new Vector();

    public ListenableDataModel() {
    }

    @Override
    public final void addListener(DataChangeListener listener) {
        // Duplicates are allowed, and such a listener is notified once per registration.
        listeners.addElement(listener);
    }

    @Override
    public final void removeListener(DataChangeListener listener) {
        listeners.removeElement(listener);
    }

    protected final void fireDataChanged(DataEvent event) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((DataChangeListener)e.nextElement()).dataChanged();
        }
    }

}
