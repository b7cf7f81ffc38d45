package com.daltevex.crossplatform;

/**
 * A number field with up and down arrows.
 */
public interface CPSpinner<Component, T> extends CPInteractiveComponent<Component> {

    void setValue(T value);

    /**
     * Binds the spinner to another number property (or bounded interval, whose start it edits).
     */
    void setProperty(Object property);

    /**
     * Bounds the values the spinner accepts; any Comparable of the value type serves.
     */
    void setMinimum(Comparable<T> minimum);

    void setMaximum(Comparable<T> maximum);
}
