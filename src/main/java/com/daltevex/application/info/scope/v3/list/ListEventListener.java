/*
 * Callback for the ListEvent objects that FilterListModel sends to its registered listeners.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ListEventListener {
	void onListEvent(ListEvent e);
}
