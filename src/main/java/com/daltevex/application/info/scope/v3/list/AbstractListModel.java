/*
 * Gives list data sources a case-insensitive prefix search and listener registration, while
 * subclasses supply values and size through getValueAt and getSize.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public abstract class AbstractListModel implements ListDataSource {

    private Vector listeners = new Vector();

    /**
     * {@inheritDoc}
     */
    public int indexOf(String text) {
        int r = -1;
        for (int i = 0; i < getSize(); i++) {
            // Both sides are upper-cased, so "ab" matches "ABC". The first match ends the scan,
            // and -1 is returned when nothing matches.
            if (getValueAt(i).toString().toUpperCase().startsWith(text.toUpperCase())) {
                r = i;
                break;
            }
        }
        return r;
    }

    /**
     * Registers a listener.
     *
     * @param listener the listener
     */
    public void addListener(ModelListener2 listener) {
        listeners.addElement(listener);
    }

}
