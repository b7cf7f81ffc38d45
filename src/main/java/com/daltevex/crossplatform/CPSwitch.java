package com.daltevex.crossplatform;

/**
 * An on/off switch bound to a boolean property.
 */
public interface CPSwitch<Component> extends CPInteractiveComponent<Component> {

    /**
     * Binds the switch to a boolean property (of either properties package).
     */
    void setProperty(Object property);
}
