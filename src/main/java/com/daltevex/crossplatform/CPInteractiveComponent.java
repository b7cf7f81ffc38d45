package com.daltevex.crossplatform;

/**
 * A component the user acts on.
 */
public interface CPInteractiveComponent<Component> extends CPComponent<Component> {

    /**
     * A disabled component still shows but ignores the user's input.
     */
    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}
