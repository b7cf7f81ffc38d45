/*
 * Carries a single value of any type to ValueListener callbacks, exposed through getValue.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * Event representing the new values.
 *
 */
public final class ValueEvent {

    private final Object value;

    public ValueEvent(Object value, ZoomModel model) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }
}
