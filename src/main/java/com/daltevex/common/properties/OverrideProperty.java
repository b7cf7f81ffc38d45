/*
 * Combines a default property, an optional override property and a shared boolean flag into one
 * effective value. That value is the override while the flag is on and an override exists, and the
 * default otherwise. The override is created on demand, seeded with the default's current value,
 * and listened to. Three listeners keep events consistent with the effective value: override
 * changes pass on only while the flag is on, default changes only while it is off, and flag
 * changes report the switch between the two values when they differ.
 */
package com.daltevex.common.properties;

/**
 * p1 = SimpleProperty.newInstance("p1");
 * o1 = new OverrideProperty(b, p1);
 *
 * @param <T> The type of the value of a override property.
 */
public class OverrideProperty<T> extends AbstractMutableProperty<T> {
    private final MutableProperty<Boolean> overrideDefaults;

    protected final MutableProperty<T> defaultProperty;

    private MutableProperty<T> overrideProperty;

    /**
     * Attached to each override through addProperty and detached again in removeProperty.
     */
    private PropertyListener<T> overrideListener = new PropertyListener<T>() {
        @Override
        public final void propertyChanged(PropertyEvent<T> e) {
            if (overrideDefaults.getValue()) {
                notifyPropertyChanged(new PropertyEvent<T>(e.getOldValue(), e.getNewValue()));
            }
        }
    };

    public OverrideProperty(MutableProperty<Boolean> overrideDefaults, MutableProperty<T> defaultProperty) {
        this.overrideDefaults = overrideDefaults;
        this.defaultProperty = defaultProperty;

        overrideDefaults.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public final void propertyChanged(PropertyEvent<Boolean> e) {
                // Without an override, both values are the default's, so toggling the flag fires
                // nothing. With default "p1" and override "x", turning the flag on fires p1→x, and
                // turning it off fires x→p1.
                final T defaultValue = defaultProperty.getValue();
                final T overrideValue = overrideProperty != null ? overrideProperty.getValue() : defaultValue;
                if (defaultValue != overrideValue) {        // a change in values from default to override
                    if (e.getNewValue()) {
                        notifyPropertyChanged(new PropertyEvent<T>(defaultValue, overrideValue));
                    } else {
                        notifyPropertyChanged(new PropertyEvent<T>(overrideValue, defaultValue));
                    }
                }
            }
        });

        defaultProperty.addPropertyListener(new PropertyListener<T>() {
            @Override
            public final void propertyChanged(PropertyEvent<T> e) {
                if (!overrideDefaults.getValue()) {
                    notifyPropertyChanged(new PropertyEvent<T>(e.getOldValue(), e.getNewValue()));
                }
            }
        });
    }

    public MutableProperty<T> getOverrideProperty() {
        // Creating the override does not change getValue while the flag is off; the override
        // becomes effective when the flag is turned on.
        if (overrideProperty == null) {
            overrideProperty = createOverrideProperty();
        }
        return overrideProperty;
    }

    /**
     * Creates an overriding property, listens to it.
     *
     * @return the created overriding property.
     */
    protected MutableProperty<T> createOverrideProperty() {
        // Seeding with the default's value means the override starts equal to it, so creating it
        // changes no effective value by itself.
        return addProperty(SimpleProperty.newInstance(defaultProperty.getValue()));
    }

    /**
     * Listens to a new overriding property.
     */
    protected MutableProperty<T> addProperty(MutableProperty<T> property) {
        property.addPropertyListener(overrideListener);
        return property;
    }

    /**
     * Stop listening to this property.
     */
    protected void removeProperty(MutableProperty<T> property) {
        property.removePropertyListener(overrideListener);
    }

    @Override
    public void setValue(T value) {
        // With the flag on, the first write creates the override. For example, with default "p1",
        // setValue("x") makes an override holding p1 and then sets it to x.
        if (overrideDefaults.getValue()) {
            getOverrideProperty().setValue(value);
        }
        else {
            defaultProperty.setValue(value);
        }
    }

    @Override
    public T getValue() {
        return overrideDefaults.getValue() && overrideProperty != null ? overrideProperty.getValue() : defaultProperty.getValue();
    }

    public T getOverrideValue() {
        // Returns null both when the flag is off and when no override exists, so a null result
        // does not tell these apart from an override holding null.
        return overrideDefaults.getValue() && overrideProperty != null ? overrideProperty.getValue() : null;
    }

    /**
     * Discards the overriding property so that the default value applies again.
     */
    public void reset() {
        // An event fires only while overriding, because only then was the override the effective
        // value. With the flag off, the final assignment drops any override without an event.
        if (overrideDefaults.getValue() && overrideProperty != null) {
            final T oldValue = overrideProperty.getValue();
            final T newValue = defaultProperty.getValue();

            // Detaching before dropping the reference keeps the discarded override from sending
            // further events here.
            removeProperty(overrideProperty);
            overrideProperty = null;
            if (oldValue != newValue) {     // only fire if our effective value has changed
                notifyPropertyChanged(new PropertyEvent<T>(oldValue, newValue));
            }
        }
        overrideProperty = null;
    }
}
