/*
 * Base for index models: keeps the SelectionListener objects that a subclass such as IndexModel
 * walks to send its events.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public abstract class AbstractIndexSource implements FilterModel {

    protected final Vector listeners = new Vector();

    public void addListener(SelectionListener listener) {
	listeners.addElement(listener);
    }
}
