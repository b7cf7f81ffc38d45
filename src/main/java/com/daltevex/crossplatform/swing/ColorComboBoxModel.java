package com.daltevex.crossplatform.swing;

/**
 * A combo box model of colours whose selected colour is the value of a property.
 */
public class ColorComboBoxModel extends PropertyComboBoxModel {

    /**
     * Behaves exactly as PropertyComboBoxModel; only the type differs.
     */
    public ColorComboBoxModel(Object property) {
        super(property);
    }
}
