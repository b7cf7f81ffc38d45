/*
 * On each property change, looks up the indices of the "ColumnTitle" and "Header" entries in the
 * data table for the provider's current locale, stores both on the owning model, and then notifies
 * that model's listeners.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.DataTable;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

final class HeaderTitleListener implements PropertyObserver {


    final ParallelModel owner;
    private final DataTable bundle;
    private final LocaleResources localeProvider;

    HeaderTitleListener(ParallelModel owner, DataTable bundle, LocaleResources localeProvider) {
        this.owner = owner;
        this.bundle = bundle;
        this.localeProvider = localeProvider;
    }

    public void propertyChanged(PropertyEvent event) {
        owner.columnTitleIndex = bundle.indexOf("ColumnTitle", localeProvider.getLocale());
        owner.headerIndex = bundle.indexOf("Header", localeProvider.getLocale());
        // Fired only after both indices are stored, so listeners see the new pair together.
        owner.fireChanged(new HeaderTitleUpdate(this, owner.asModel()));
    }
}
