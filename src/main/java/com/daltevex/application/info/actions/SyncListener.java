/*
 * Settings listener that refreshes a ResetFiltersAction's label: on every change event it calls
 * loadLabel with the store given at construction and ignores the event's contents.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class SyncListener implements DataListener {
    final ResetFiltersAction owner;
    private final PropertyStore settings;

    SyncListener(ResetFiltersAction owner, PropertyStore settings) {
        this.owner = owner;
        this.settings = settings;
    }

    public void onChange(DataEvent event) {
        owner.loadLabel(settings);
    }
}
