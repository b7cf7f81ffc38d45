/*
 * Settings listener that refreshes a HelpAction's label: on every change event it calls loadLabel
 * with the store given at construction and ignores the event's contents.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class ReloadListener implements DataListener {
    final HelpAction owner;
    private final PropertyStore settings;

    ReloadListener(HelpAction owner, PropertyStore settings) {
        this.owner = owner;
        this.settings = settings;
    }

    public void onChange(DataEvent event) {
        owner.loadLabel(settings);
    }
}
