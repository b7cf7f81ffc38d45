package com.daltevex.util.locale;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Names of localized files.
 */
public final class LocaleSupport {

    private LocaleSupport() {
    }

    /**
     * The suffixes to try for a locale, most specific first, as resource bundles do: "_fr_CH",
     * "_fr", then "".
     */
    public static Enumeration getSuffixes(Locale locale) {
        // A locale with a country but no language adds no country suffix. The empty suffix is
        // always last, so the plain name is the final fallback.
        Vector suffixes = new Vector();
        if (locale.getLanguage().length() > 0) {
            if (locale.getCountry().length() > 0) {
                suffixes.addElement("_" + locale.getLanguage() + "_" + locale.getCountry());
            }
            suffixes.addElement("_" + locale.getLanguage());
        }
        suffixes.addElement("");
        return suffixes.elements();
    }
}
