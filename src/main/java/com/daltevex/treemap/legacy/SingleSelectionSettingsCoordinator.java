/*
 * Links a single selection and one settings property in both directions, with a subclass supplying
 * get and set for the setting's value. The constructor first copies get() into the selection, then
 * listens on both sides. A property change re-reads get() rather than taking the event's value,
 * and a selection change passes the selected value to set. A shared updating flag makes each side
 * ignore the change it causes on the other.
 */
package com.daltevex.treemap.legacy;

import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.TreeMapFieldSettings;

/**
 * Keeps a single selection and a setting the same: choosing in the selection sets the setting,
 * and a change of the setting (the named property) is shown in the selection.
 */
public abstract class SingleSelectionSettingsCoordinator<T> {
    private final MutableSingleSelection<T> selection;
    private boolean updating;

    public SingleSelectionSettingsCoordinator(TreeMapFieldSettings settings, String property, MutableSingleSelection<T> selection) {
        // Resolves the named property from the field settings' properties and delegates to the
        // other constructor.
        this(settings.getProperties().getProperty(property), selection);
    }

    public SingleSelectionSettingsCoordinator(Property<T> property, final MutableSingleSelection<T> selection) {
        this.selection = selection;
        // Runs before either listener is added, so this first sync never calls set; it calls the
        // subclass's get() from this constructor, before the subclass's own fields are
        // initialized.
        selection.setSelected(get());
        property.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                if (!updating) {
                    updating = true;
                    try {
                        selection.setSelected(get());
                    } finally {
                        updating = false;
                    }
                }
            }
        });
        selection.addSingleSelectionListener(new SingleSelectionListener<T>() {
            public void selectionChanged(SingleSelectionEvent<T> event) {
                if (!updating) {
                    updating = true;
                    try {
                        set(selection.getSelected());
                    } finally {
                        updating = false;
                    }
                }
            }
        });
    }

    /**
     * @return the value of the setting
     */
    public abstract T get();

    /**
     * Called only from the selection listener, with the selection's current value.
     */
    public abstract void set(T value);
}
