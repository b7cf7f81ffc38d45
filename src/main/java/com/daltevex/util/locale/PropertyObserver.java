package com.daltevex.util.locale;

/**
 * Told when the locale resources change (a new locale, reloaded bundles or reset settings).
 */
public interface PropertyObserver {
    void propertyChanged(PropertyEvent event);
}
