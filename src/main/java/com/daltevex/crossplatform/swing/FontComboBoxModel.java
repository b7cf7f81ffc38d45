package com.daltevex.crossplatform.swing;

/**
 * A combo box model of fonts whose selected font is the value of a property.
 */
public class FontComboBoxModel extends PropertyComboBoxModel {

    /**
     * Behaves exactly as PropertyComboBoxModel; only the type differs.
     */
    public FontComboBoxModel(Object property) {
        super(property);
    }
}
