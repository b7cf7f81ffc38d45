/*
 * Calls the panel's applyColors with the model and the property store on every property event. The
 * event's content is not read, so any change reapplies all colours.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

/**
 * Stores the group colours again when the language changes.
 */
final class LocaleListener implements PropertyObserver {
    private final ParallelPanel panel;
    private final ParallelDataModel model;
    private final PropertyStore properties;

    LocaleListener(ParallelPanel panel, ParallelDataModel model, PropertyStore properties) {
        this.panel = panel;
        this.model = model;
        this.properties = properties;
    }

    /**
     * The panel recomputes from the stored model and properties, not from the event.
     */
    public void propertyChanged(PropertyEvent event) {
        panel.applyColors(model, properties);
    }
}
