package com.daltevex.common.selection;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

/**
 * A single selection that reads and writes the value of a property; changes of the property are
 * reported as selection changes.
 */
public class PropertySingleSelection<E> extends AbstractSingleSelection<E> {
    private final MutableProperty<E> property;

    private final PropertyListener<E> listener = new PropertyListener<E>() {
        @Override
        public void propertyChanged(PropertyEvent<E> e) {
            fireSelectionChanged(e.getOldValue(), e.getNewValue());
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
