/*
 * A combo box model over a fixed list of values whose selection mirrors a property. The
 * constructors add the values first; init then makes each property change select the new value and
 * writes the selected item back whenever the model reports a contents change.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PropertyComboBoxModel<E> extends DefaultComboBoxModel {

    /**
     * Creates a new <code>PropertyComboBoxModel</code>
     */
    public PropertyComboBoxModel(final MutableProperty<E> property, Iterable<E> possibleValues) {
        // Adding the first element to an empty model selects it; init then replaces that selection
        // with the property's value before any write-back listener exists.
        for (E value : possibleValues) {
            addElement(value);
        }
        init(property);
    }

    /**
     * Creates a new <code>PropertyComboBoxModel</code>
     */
    public PropertyComboBoxModel(final MutableProperty<E> property, E... possibleValues) {
        for (E value : possibleValues) {
            addElement(value);
        }
        init(property);
    }

    /**
     * Initializes the ComboBoxModel.
     */
    private void init(final MutableProperty<E> property) {
        property.addPropertyListener(new PropertyListener<E>() {
            public void propertyChanged(PropertyEvent<E> event) {
                PropertyComboBoxModel.this.setSelectedItem(event.getNewValue());
            }
        });

        // Initial value
        PropertyComboBoxModel.this.setSelectedItem(property.getValue());

        // Catch user selections
        addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            // DefaultComboBoxModel reports a changed selection as contentsChanged, so both user
            // picks and property-driven selections arrive here.
            public void contentsChanged(ListDataEvent e) {
                property.setValue((E) getSelectedItem());
            }
        });
    }
}
