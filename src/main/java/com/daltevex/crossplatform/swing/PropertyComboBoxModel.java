package com.daltevex.crossplatform.swing;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model whose selected item is the value of a property: choosing an item sets it, and
 * a change of the property shows.
 */
class PropertyComboBoxModel extends DefaultComboBoxModel<Object> {

    private final Object property;

    PropertyComboBoxModel(Object property) {
        this.property = property;
        Object value = Bindings.get(property);
        if (value != null) {
            addElement(value);
        }
        // Indices -1 to -1 tell the combo box that the selection changed, so it shows the new
        // value.
        Bindings.listen(property, () -> fireContentsChanged(this, -1, -1));
    }

    @Override
    public Object getSelectedItem() {
        return Bindings.get(property);
    }

    @Override
    public void setSelectedItem(Object item) {
        // An item not yet listed is added first, so the selection is always one of the items.
        if (item != null && getIndexOf(item) < 0) {
            addElement(item);
        }
        Bindings.set(property, item);
        fireContentsChanged(this, -1, -1);
    }
}
