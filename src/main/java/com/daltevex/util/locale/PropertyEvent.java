package com.daltevex.util.locale;

import java.util.EventObject;

/**
 * A change of the locale resources that are its source.
 */
public class PropertyEvent extends EventObject {
    /**
     * Carries nothing but its source. EventObject rejects a null source with
     * IllegalArgumentException.
     */
    public PropertyEvent(Object source) {
        super(source);
    }
}
