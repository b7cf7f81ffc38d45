package com.daltevex.crossplatform;

/**
 * A panel laying its components out left to right.
 */
public interface CPHorizontalFlowPanel<Component> extends CPComponent<Component> {

    /**
     * Appends the component to the right of those added before.
     */
    void add(CPComponent<Component> component);
}
