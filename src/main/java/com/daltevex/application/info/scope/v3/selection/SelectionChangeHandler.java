/*
 * When the property store changes, reloads the summary words from it and rebuilds the summary at
 * once, bypassing the timer that batches selection and filter events.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class SelectionChangeHandler implements DataListener {
    final SelectionStatusBar owner;
    private final PropertyStore settings;

    SelectionChangeHandler(SelectionStatusBar owner, PropertyStore settings) {
        this.owner = owner;
        this.settings = settings;
    }

    public void onChange(DataEvent event) {
        owner.applyWords(settings);
        owner.updateSummary();
    }
}
