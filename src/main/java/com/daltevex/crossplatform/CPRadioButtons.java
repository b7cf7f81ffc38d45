package com.daltevex.crossplatform;

/**
 * A group of radio buttons, one per value, bound to a selection.
 */
public interface CPRadioButtons<Component, T> extends CPInteractiveComponent<Component> {

    /**
     * Binds the buttons to the property or single selection holding the chosen value.
     */
    void setSelection(Object selection);
}
