/*
 * Settings listener that refreshes a SelectAllAction's label: on every change event it calls
 * loadLabel with the store given at construction and ignores the event's contents.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class ScopeListener implements DataListener {
    final SelectAllAction owner;
    private final PropertyStore settings;

    ScopeListener(SelectAllAction owner, PropertyStore settings) {
        this.owner = owner;
        this.settings = settings;
    }

    public void onChange(DataEvent event) {
        owner.loadLabel(settings);
    }
}
