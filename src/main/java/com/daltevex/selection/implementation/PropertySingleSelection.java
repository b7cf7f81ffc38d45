package com.daltevex.selection.implementation;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

/**
 * A single selection that is the value of a property: selecting sets the value, and a change of
 * the value is a change of the selection.
 */
public class PropertySingleSelection<E> extends AbstractSingleSelection<E> {

    /**
     * Exactly one of the two properties is set, depending on which constructor was used; the other
     * stays null.
     */
    private final MutableProperty<E> property;

    private final PropertyListener<E> listener = new PropertyListener<E>() {
        @Override
        public void propertyChanged(PropertyEvent<E> event) {
            // Every change of the property, whoever makes it, is fired as a selection change with
            // the property's old and new value.
            fireSelectionChanged(event.getOldValue(), event.getNewValue());
        }
    };

    private final com.daltevex.properties.MutableProperty<E> settingsProperty;

    private final com.daltevex.properties.PropertyListener<E> settingsListener = new com.daltevex.properties.PropertyListener<E>() {
        @Override
        public void propertyChanged(com.daltevex.properties.PropertyEvent<E> event) {
            fireSelectionChanged(event.getOldValue(), event.getNewValue());
        }
    };

    public PropertySingleSelection(MutableProperty<E> property) {
        this.property = property;
        this.settingsProperty = null;
        property.addPropertyListener(listener);
    }

    /**
     * The same over a property of the {@code com.daltevex.properties} kind (the treemap settings).
     */
    public PropertySingleSelection(com.daltevex.properties.MutableProperty<E> property) {
        this.property = null;
        this.settingsProperty = property;
        property.addPropertyListener(settingsListener);
    }

    @Override
    public E getSelected() {
        return property != null ? property.getValue() : settingsProperty.getValue();
    }

    @Override
    public void setSelected(E e) {
        if (property != null) {
            // Fires nothing itself. The event comes back through the listener, and only when the
            // property reports a change.
            property.setValue(e);
        } else {
            settingsProperty.setValue(e);
        }
    }
}
