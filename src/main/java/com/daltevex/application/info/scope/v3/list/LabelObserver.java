package com.daltevex.application.info.scope.v3.list;

import com.daltevex.data.DataTable;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

/**
 * On a locale property change, points the model's label column at the new locale's column and
 * fires a ListEvent so that listeners re-read their labels.
 */
final class LabelObserver implements PropertyObserver {
    final FilterListModel model;
    private final DataTable table;
    private final LocaleResources resources;

    LabelObserver(FilterListModel model, DataTable dataTable, LocaleResources localeResources) {
        this.model = model;
        table = dataTable;
        resources = localeResources;
    }

    public void propertyChanged(PropertyEvent event) {
        // The index is updated before the event is fired, so listeners calling getLabel see the
        // new column.
        model.labelIndex = table.getLocalizedColumnIndex("Label", resources.getLocale());
        model.fireChange(new ListEvent(this, model.getListModel()));
    }
}
