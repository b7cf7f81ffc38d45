/*
 * Immutable record of which row of a spring model an event concerns, holding its source and a
 * flag; it exposes no getters.
 */
package com.daltevex.application.info.scope.v3.spring;

public class SpringModelEvent {
    public SpringModelEvent(Object source, int index, boolean vertical) {
        this.source = source;
        this.index = index;
        this.added = vertical;
    }

    private final Object source;
    private final int index;
    private final boolean added;
}
