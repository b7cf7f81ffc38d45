package com.daltevex.common.selection;

public interface SingleSelectionListener<E> {
    void selectionChanged(SingleSelectionEvent<E> e);
}
