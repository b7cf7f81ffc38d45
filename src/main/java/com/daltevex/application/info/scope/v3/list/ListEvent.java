/*
 * Carries the sender and the ListDataModel that changed; LabelObserver creates one on each locale
 * change.
 */
package com.daltevex.application.info.scope.v3.list;

public class ListEvent {

    private final Object source;
    private final ListDataModel model;

    public ListEvent(Object source, ListDataModel model) {
        this.source = source;
        this.model = model;
    }
}
