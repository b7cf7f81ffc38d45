package com.daltevex.crossplatform;

/**
 * Lets the user choose a font, kept in a property.
 */
public interface CPFontPicker<Component, Font> extends CPInteractiveComponent<Component> {

    /**
     * Binds the picker to another font property.
     */
    void setProperty(Object property);
}
