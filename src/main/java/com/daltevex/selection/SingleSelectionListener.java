/*
 * Callback told the previous and current element of each single selection change.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.EventListener;

public interface SingleSelectionListener<E> extends EventListener {

    void selectionChanged(SingleSelectionEvent<E> event);
}
