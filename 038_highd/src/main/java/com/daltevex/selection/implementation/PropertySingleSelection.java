package com.daltevex.selection.implementation;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

/**
 * A single selection that is the value of a property: selecting sets the value, and a change of
 * the value is a change of the selection.
 */
public class PropertySingleSelection<E> extends AbstractSingleSelection<E> {

    private final MutableProperty<E> property;

    private final PropertyListener<E> listener = new PropertyListener<E>() {
        @Override
        public void propertyChanged(PropertyEvent<E> event) {
            fireSelectionChanged(event.getOldValue(), event.getNewValue());
        }
    };

    public PropertySingleSelection(MutableProperty<E> property) {
        this.property = property;
        property.addPropertyListener(listener);
    }

    @Override
    public E getSelected() {
        return property.getValue();
    }

    @Override
    public void setSelected(E e) {
        property.setValue(e);
    }
}
