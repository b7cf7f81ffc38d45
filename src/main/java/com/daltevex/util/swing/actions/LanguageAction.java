/*
 * Offers one language as an action that switches the resource manager's locale when run. Its label
 * pairs the language's name in its own tongue with the name in the default locale, and a
 * LanguageListener recomputes it on each preference store change.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;
import java.util.Locale;

import com.app.ui.util.AppUtils;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;

public final class LanguageAction extends ToggleAction {
    private Locale locale;
    private ResourceManager application;

    private LanguageAction(final String name, final Locale locale, final ResourceManager application,
                           final PreferenceStore preferencestore) {
        super();
        this.locale = locale;
        this.application = application;
        this.updateName();

        // Listen to setting changes
        if (preferencestore != null) {
            preferencestore.addListener(new LanguageListener(this,
                                                          preferencestore));
        }
    }

    public LanguageAction(final String name, final String isoCode, final ResourceManager application,
                           final PreferenceStore preferences) {
        // The locale takes the given language code and the country of the application's current
        // locale, so "de" with a US locale gives de_US.
        this(name, new Locale(isoCode,
                              application.getLocale().getCountry()), application, preferences);
    }

    /**
     * Overrides the toggle behaviour without calling it, so running the action leaves its selected
     * state unchanged.
     */
    public final void actionPerformed(final ActionEvent actionevent) {
        this.application.setLocale(locale);
    }

    final void updateName() {
        String name = AppUtils.capitalize(locale.getDisplayName());
        String displayname = AppUtils.capitalize(locale.getDisplayName(locale));
        String name1;
        // Example: under an English default, de_US yields "Deutsch (Vereinigte Staaten) / German
        // (United States)", while en_US gives English (United States) both ways and is shown once.
        if (name.equals(displayname)) {
            name1 = name;
        } else {
            name1 = displayname + " / " + name;
        }
        this.putValue("Name", name1);
        this.putValue("ShortDescription", name1);
    }

    /**
     * Returns the locale ISO language code.
     * @return the locale ISO language code.
     */
    public final String getIsoCode() {
        return this.locale.getLanguage();
    }

    /**
     * @return The class name followed by the language's ISO code
     */
    public final @Override String toString() {
        return new StringBuilder().append(this.getClass().getName()).append("[isoCode=").append(this.locale.getLanguage()).append("]").toString();
    }
}
