package com.daltevex.crossplatform;

/**
 * A drop-down list of values.
 */
public interface CPComboBox<Component, T> extends CPInteractiveComponent<Component> {
}
