/*
 * Shared label table for the File menu. The constructor registers each label key with its English
 * text, and a listener on the language property rewrites every label whenever the language
 * changes. Labels are updated with setValue on the existing properties rather than replaced, so
 * anything listening to a label sees the new text. The instance is global, so dispose refuses to
 * run.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.common.properties.SimpleProperty;

public class GlobalDocumentBasedApplicationProperties extends SimpleProperties implements DocumentBasedApplicationProperties {
    /**
     * Starts as "en" without calling init; the English defaults come from the constructor's own
     * values, which match the fallback branch of init.
     */
    private MutableProperty<String> language = new SimpleProperty<String>("en");

    public GlobalDocumentBasedApplicationProperties() {
        addProperty(MENU_FILE_LABEL, new SimpleProperty<String>("File"));
        addProperty(ACTION_NEW_LABEL, new SimpleProperty<String>("New"));
        addProperty(ACTION_OPEN_LABEL, new SimpleProperty<String>("Open"));
        addProperty(ACTION_OPENURL_LABEL, new SimpleProperty<String>("Open URL"));
        addProperty(MENU_OPENRECENT_LABEL, new SimpleProperty<String>("Open Recent"));
        addProperty(ACTION_RELOAD_LABEL, new SimpleProperty<String>("Reload"));
        addProperty(ACTION_PRINT_LABEL, new SimpleProperty<String>("Print"));
        addProperty(ACTION_PAGESETUP_LABEL, new SimpleProperty<String>("Page Setup"));
        addProperty(ACTION_CLOSE_LABEL, new SimpleProperty<String>("Close"));
        addProperty(ACTION_EXIT_LABEL, new SimpleProperty<String>("Exit"));

        // Registered after every label exists, because init looks each one up with getProperty and
        // calls setValue on it.
        language.addPropertyListener(new PropertyListener<String>() {
            public void propertyChanged(PropertyEvent<String> event) {
                init(event.getNewValue());
            }
        });
    }

    @Override
    public MutableProperty<String> languageProperty() {
        return language;
    }

    /**
     * Public, so it can be called directly, though that leaves the language property unchanged.
     * Example: init("fr") sets the File label to "Fichier", while init("es") and init("en") both
     * fall through to English.
     */
    public void init(String language) {
        // Matching is exact and case-sensitive, so "DE" or "de-CH" get English; a null language
        // throws NullPointerException.
        if (language.equals("de")) {
            getProperty(MENU_FILE_LABEL).setValue("Daten");
            getProperty(ACTION_NEW_LABEL).setValue("Neu");
            getProperty(ACTION_OPEN_LABEL).setValue("Öffnen");
            getProperty(ACTION_OPENURL_LABEL).setValue("Öffnen URL");
            getProperty(MENU_OPENRECENT_LABEL).setValue("Zuletzt geöffnet");
            getProperty(ACTION_RELOAD_LABEL).setValue("Neu laden");
            // Print and Page Setup get the same text in all three branches.
            getProperty(ACTION_PRINT_LABEL).setValue("Print");
            getProperty(ACTION_PAGESETUP_LABEL).setValue("Page Setup");
            getProperty(ACTION_CLOSE_LABEL).setValue("Schliessen");
            getProperty(ACTION_EXIT_LABEL).setValue("Beenden");
        } else if (language.equals("fr")) {
            getProperty(MENU_FILE_LABEL).setValue("Fichier");
            getProperty(ACTION_NEW_LABEL).setValue("Nouveau");
            getProperty(ACTION_OPEN_LABEL).setValue("Charger");
            getProperty(ACTION_OPENURL_LABEL).setValue("Charger URL");
            getProperty(MENU_OPENRECENT_LABEL).setValue("Ouvrir récent");
            getProperty(ACTION_RELOAD_LABEL).setValue("Recharger");
            getProperty(ACTION_PRINT_LABEL).setValue("Print");
            getProperty(ACTION_PAGESETUP_LABEL).setValue("Page Setup");
            getProperty(ACTION_CLOSE_LABEL).setValue("Fermer");
            getProperty(ACTION_EXIT_LABEL).setValue("Sortir");
        } else {
            // Fallback for every code other than "de" and "fr"; it also restores English after a
            // switch away from another language.
            getProperty(MENU_FILE_LABEL).setValue("File");
            getProperty(ACTION_NEW_LABEL).setValue("New");
            getProperty(ACTION_OPEN_LABEL).setValue("Open");
            getProperty(ACTION_OPENURL_LABEL).setValue("Open URL");
            getProperty(MENU_OPENRECENT_LABEL).setValue("Open Recent");
            getProperty(ACTION_RELOAD_LABEL).setValue("Reload");
            getProperty(ACTION_PRINT_LABEL).setValue("Print");
            getProperty(ACTION_PAGESETUP_LABEL).setValue("Page Setup");
            getProperty(ACTION_CLOSE_LABEL).setValue("Close");
            getProperty(ACTION_EXIT_LABEL).setValue("Exit");
        }
    }

    /**
     * Global application properties cannot be disposed
     */
    public void dispose() {
        throw new IllegalStateException();
    }
}
