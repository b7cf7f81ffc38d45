/*
 * A label component that can also be shown or hidden.
 */
package com.daltevex.crossplatform;

/**
 * A text label.
 */
public interface CPLabel<Component, Font> extends CPComponent<Component> {

    void setVisible(boolean visible);
}
