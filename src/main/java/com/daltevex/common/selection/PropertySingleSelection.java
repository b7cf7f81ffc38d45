package com.daltevex.common.selection;

import com.daltevex.common.properties.MutableProperty;

/**
 * A single selection that reads and writes the value of a property; changes of the property are
 * reported as selection changes. It is the one of com.daltevex.selection, which also serves the
 * callers of this package.
 */
public class PropertySingleSelection<E> extends com.daltevex.selection.implementation.PropertySingleSelection<E> {

    /**
     * The property holds the selected element, so setting either one changes the other.
     */
    public PropertySingleSelection(MutableProperty<E> property) {
        super(property);
    }
}
