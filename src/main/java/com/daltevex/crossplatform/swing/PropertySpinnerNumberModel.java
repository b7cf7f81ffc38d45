/*
 * A spinner model whose value is read from and written to a bound source through Bindings. The
 * superclass value of 0 is only used when the source gives null. Next and previous move by 1, and
 * previous stops at 0.
 */
package com.daltevex.crossplatform.swing;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model of integers whose value is the value of a property.
 */
public class PropertySpinnerNumberModel extends SpinnerNumberModel {

    private final Object property;

    public PropertySpinnerNumberModel(Object property) {
        super(0, 0, Integer.MAX_VALUE, 1);
        this.property = property;
        Bindings.listen(property, this::fireStateChanged);
    }

    @Override
    public Object getValue() {
        Object value = Bindings.get(property);
        return value == null ? super.getValue() : value;
    }

    @Override
    public void setValue(Object value) {
        Bindings.set(property, value);
        fireStateChanged();
    }

    @Override
    public Object getNextValue() {
        return ((Number) getValue()).intValue() + 1;
    }

    @Override
    public Object getPreviousValue() {
        int v = ((Number) getValue()).intValue() - 1;
        // Returning null tells the spinner there is no smaller value, so the down arrow cannot go
        // below 0.
        return v < 0 ? null : v;
    }
}
