package com.daltevex.crossplatform;

/**
 * A drop-down list of values.
 */
public interface CPComboBox<Component, T> extends CPInteractiveComponent<Component> {

    /**
     * Shows the values, and binds the choice to the property or single selection holding it.
     */
    void setModel(Object selection, Iterable<T> values);

    /**
     * The format that turns the values into the text shown.
     */
    void setFormat(java.text.Format format);
}
