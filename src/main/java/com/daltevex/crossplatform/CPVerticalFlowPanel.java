package com.daltevex.crossplatform;

/**
 * A panel laying its components out top to bottom.
 */
public interface CPVerticalFlowPanel<Component> extends CPComponent<Component> {

    /**
     * Appends the component below those added before.
     */
    void add(CPComponent<Component> component);
}
