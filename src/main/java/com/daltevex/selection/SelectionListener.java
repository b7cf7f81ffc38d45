/*
 * Callback told of the elements each change added or removed.
 */
package com.daltevex.selection;

import java.util.EventListener;

public interface SelectionListener<E> extends EventListener {

    void selectionChanged(SelectionEvent<E> event);
}
