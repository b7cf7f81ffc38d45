package com.daltevex.crossplatform;

/**
 * Lets the user choose a colour, kept in a property.
 */
public interface CPColorPicker<Component, Color> extends CPInteractiveComponent<Component> {

    /**
     * Binds the picker to a colour property (of either properties package).
     */
    void setProperty(Object property);
}
