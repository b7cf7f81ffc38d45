/*
 * Creates LocaleResources by passing the arguments straight to its constructor, which loads the
 * values at once. A null key array means no persistent keys.
 */
package com.daltevex.util.resource;

import com.daltevex.util.resources.LocaleResources;

import java.util.Locale;

/**
 * Creates the locale resources of an application.
 */
public final class LocaleResourcesFactory {

    private LocaleResourcesFactory() {
    }

    public static LocaleResources create(String applicationName, Class bundleClass, Locale locale, String[] persistentKeys) {
        return new LocaleResources(applicationName, bundleClass, locale, persistentKeys);
    }
}
