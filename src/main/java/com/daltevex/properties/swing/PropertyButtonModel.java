/*
 * Keeps a toggle button's selection and a property's value in step in both directions. Each
 * constructor first listens to the property, then sets the starting selection from its value, and
 * only then adds the item listener that writes the selection back, so the starting setSelected
 * does not write into the property. A write-back reaches the property listener, which calls
 * setSelected with the state already held; the model fires no item event for an unchanged state,
 * which ends the round trip.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

public class PropertyButtonModel extends JToggleButton.ToggleButtonModel {

    /**
     * Creates a new <code>PropertyButtonModel</code>
     */
    public PropertyButtonModel(final MutableProperty<Boolean> property) {
        init(property);
    }

    /**
     * Creates a model that is selected while a property of the common properties package holds
     * selectedValue; selecting sets selectedValue, deselecting sets deselectedValue.
     */
    public <T> PropertyButtonModel(final com.daltevex.common.properties.MutableProperty<T> property, final T selectedValue, final T deselectedValue) {
        property.addPropertyListener(new com.daltevex.common.properties.PropertyListener<T>() {
            public void propertyChanged(com.daltevex.common.properties.PropertyEvent<T> event) {
                // Any value not equal to selectedValue, including deselectedValue and null, leaves
                // the button deselected.
                PropertyButtonModel.this.setSelected(java.util.Objects.equals(event.getNewValue(), selectedValue));
            }
        });
        setSelected(java.util.Objects.equals(property.getValue(), selectedValue));
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                property.setValue(isSelected() ? selectedValue : deselectedValue);
            }
        });
    }

    /**
     * Initializes the button model.
     */
    private void init(final MutableProperty<Boolean> property) {
        property.addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {
                PropertyButtonModel.this.setSelected(event.getNewValue());
            }
        });

        // Initial value
        PropertyButtonModel.this.setSelected(property.getValue());

        // Catch user selections
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                property.setValue(isSelected());
            }
        });
    }

}
