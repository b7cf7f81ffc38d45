/*
 * Cache key pairing a requested locale with the default in force, so BundleCandidates keeps
 * separate entries after the default changes; both fields must be non-null for hashing and
 * equality.
 */
package com.daltevex.resources;

import java.util.Locale;

final class LocaleKey {
    private Locale locale;
    private Locale defaultLocale;

    public final int hashCode() {
        return locale.hashCode() + defaultLocale.hashCode();
    }

    public final boolean equals(Object o) {
        if (o == null || (!(o instanceof LocaleKey))) {
            return false;
        }
        final LocaleKey localeKey = (LocaleKey) o;
        return locale.equals(localeKey.locale) && defaultLocale.equals(localeKey.defaultLocale);
    }

    LocaleKey(Locale locale, Locale defaultLocale) {
        this.locale = locale;
        this.defaultLocale = defaultLocale;
    }
}
