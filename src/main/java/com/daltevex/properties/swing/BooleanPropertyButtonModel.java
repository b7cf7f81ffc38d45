package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;

/**
 * A toggle button model kept in step with a boolean property, in both directions.
 */
public class BooleanPropertyButtonModel extends PropertyButtonModel {

    public BooleanPropertyButtonModel(MutableProperty<Boolean> property) {
        super(property);
    }

    /**
     * The same for a property of the common properties package.
     */
    public BooleanPropertyButtonModel(final com.daltevex.common.properties.MutableProperty<Boolean> property) {
        super(new CommonProperty(property));
    }

    /**
     * Shows a property of the common properties package as a property of this package.
     */
    private static final class CommonProperty extends com.daltevex.properties.implementation.AbstractProperty<Boolean>
            implements MutableProperty<Boolean> {

        private final com.daltevex.common.properties.MutableProperty<Boolean> property;

        CommonProperty(com.daltevex.common.properties.MutableProperty<Boolean> property) {
            this.property = property;
            // Each change of the common property is re-sent as an event of this package, with the
            // same old and new values, either of which may be null.
            property.addPropertyListener(e -> notifyPropertyChanged(new com.daltevex.properties.PropertyEvent<Boolean>(e.getOldValue(), e.getNewValue())));
        }

        public Boolean getValue() {
            // A null value reads as false, so getValue never returns null.
            return Boolean.TRUE.equals(property.getValue());
        }

        public String getName() {
            // Has no name; this wrapper exists only to feed the button model built above.
            return null;
        }

        public void setValue(Boolean value) {
            property.setValue(value);
        }
    }
}
