package com.daltevex.crossplatform;

/**
 * A user-interface component of the platform.
 *
 * @param <Component> the platform's component type
 */
public interface CPComponent<Component> {

    /**
     * The platform's own component, for placing this one into native layouts.
     */
    Component getNativeComponent();

    /**
     * Names the style classes the component is drawn with.
     */
    default void setStyleClass(String... styleClasses) {
    }
}
