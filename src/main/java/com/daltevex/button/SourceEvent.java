package com.daltevex.button;

import java.util.EventObject;

/**
 * An event fired by a {@link ListenerSource}: the source, and the object where the change began.
 */
public final class SourceEvent extends EventObject {
    /**
     * Transient, so the origin is not serialized and reads back as null after deserialization.
     */
    private final transient Object origin;

    public SourceEvent(Object origin, ListenerSource source) {
        super(source);
        this.origin = origin;
    }
}
