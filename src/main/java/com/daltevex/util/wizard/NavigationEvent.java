package com.daltevex.util.wizard;

import java.util.EventObject;

/**
 * A request to move to another wizard page, with what the page that fires it passes on.
 */
public class NavigationEvent extends EventObject {

    private final Object value;

    /**
     * The value may be null. WizardPage's Previous and Next buttons pass null, and FileChooserPage
     * passes the chosen file.
     */
    public NavigationEvent(Object source, Object value) {
        super(source);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
