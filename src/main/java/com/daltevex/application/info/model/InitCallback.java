/*
 * Reloads the owning ScopeModel's properties from the database and locale resources whenever a
 * property change event arrives. The constructor captures all three objects, so the callback needs
 * nothing from the event itself.
 */
package com.daltevex.application.info.model;

import com.daltevex.database.DatabaseModel;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

final class InitCallback implements PropertyObserver {

    final ScopeModel owner;
    private final DatabaseModel database;
    private final LocaleResources config;

    InitCallback(ScopeModel scopemodel, DatabaseModel database, LocaleResources localeResources) {
        this.owner = scopemodel;
        this.database = database;
        this.config = localeResources;
    }

    /**
     * The event's contents are ignored, and every notification triggers a full reload.
     */
    public void propertyChanged(PropertyEvent propertyevent) {
        owner.loadProperties(database, config);
    }
}
