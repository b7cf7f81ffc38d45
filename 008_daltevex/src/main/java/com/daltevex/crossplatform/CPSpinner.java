package com.daltevex.crossplatform;

/**
 * A number field with up and down arrows.
 */
public interface CPSpinner<Component, T> extends CPInteractiveComponent<Component> {

    void setValue(T value);

    void setMinimum(Comparable<T> minimum);

    void setMaximum(Comparable<T> maximum);
}
