/*
 * Holds the localized menu and action labels for a document-based application as named properties,
 * plus a language property that drives them. The constructor registers ten labels with English
 * text and subscribes to the language property. After that, each language change rewrites every
 * label through init, so any code bound to those label properties sees the new text without
 * reloading anything.
 */
package com.daltevex.application.properties

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.SimpleProperties
import com.daltevex.common.properties.SimpleProperty

/**
 * Keep track of localized labels and other properties related to document-based applications
 */
class GlobalDocumentBasedApplicationProperties : SimpleProperties(), DocumentBasedApplicationProperties {

    /**
     * Starts as "en" to match the English texts registered below; this initial value is never
     * passed through init, so the two must stay in step by hand.
     */
    private val language: MutableProperty<String> = SimpleProperty<String>("en")

    override fun languageProperty() = language

    init {
        // init with English
        addProperty(MENU_FILE_LABEL, SimpleProperty("File"))
        addProperty(ACTION_NEW_LABEL, SimpleProperty("New"))
        addProperty(ACTION_OPEN_LABEL, SimpleProperty("Open"))
        addProperty(ACTION_OPENURL_LABEL, SimpleProperty("Open URL"))
        addProperty(MENU_OPENRECENT_LABEL, SimpleProperty("Open Recent"))
        addProperty(ACTION_RELOAD_LABEL, SimpleProperty("Reload"))
        addProperty(ACTION_PRINT_LABEL, SimpleProperty("Print"))
        addProperty(ACTION_PAGESETUP_LABEL, SimpleProperty("Page Setup"))
        addProperty(ACTION_CLOSE_LABEL, SimpleProperty("Close"))
        addProperty(ACTION_EXIT_LABEL, SimpleProperty("Exit"))

        (language as SimpleProperty).addPropertyListener(object : PropertyListener<String> {
            // Runs only when the language value changes after construction; for example, setting
            // languageProperty().value to "fr" makes the File menu label read "Fichier".
            override fun propertyChanged(event: PropertyEvent<String>) {
                init(event.newValue)
            }
        })
    }

    /**
     * Matching is exact and case-sensitive, so "de" selects German but "DE" or "de-CH" fall
     * through to English. Every branch assigns all ten labels, so no label keeps text from the
     * previously selected language.
     */
    fun init(language: String?) {
        if (language == "de") {
            getProperty(MENU_FILE_LABEL).value = "Daten"
            getProperty(ACTION_NEW_LABEL).value = "Neu"
            getProperty(ACTION_OPEN_LABEL).value = "Öffnen"
            getProperty(ACTION_OPENURL_LABEL).value = "Öffnen URL"
            getProperty(MENU_OPENRECENT_LABEL).value = "Zuletzt geöffnet"
            getProperty(ACTION_RELOAD_LABEL).value = "Neu laden"
            getProperty(ACTION_PRINT_LABEL).value = "Print"
            getProperty(ACTION_PAGESETUP_LABEL).value = "Page Setup"
            getProperty(ACTION_CLOSE_LABEL).value = "Schliessen"
            getProperty(ACTION_EXIT_LABEL).value = "Beenden"
        } else if (language == "fr") {
            getProperty(MENU_FILE_LABEL).value = "Fichier"
            getProperty(ACTION_NEW_LABEL).value = "Nouveau"
            getProperty(ACTION_OPEN_LABEL).value = "Charger"
            getProperty(ACTION_OPENURL_LABEL).value = "Charger URL"
            getProperty(MENU_OPENRECENT_LABEL).value = "Ouvrir récent"
            getProperty(ACTION_RELOAD_LABEL).value = "Recharger"
            getProperty(ACTION_PRINT_LABEL).value = "Print"
            getProperty(ACTION_PAGESETUP_LABEL).value = "Page Setup"
            getProperty(ACTION_CLOSE_LABEL).value = "Fermer"
            getProperty(ACTION_EXIT_LABEL).value = "Sortir"
        }  else {
            getProperty(MENU_FILE_LABEL).value = "File"
            getProperty(ACTION_NEW_LABEL).value = "New"
            getProperty(ACTION_OPEN_LABEL).value = "Open"
            getProperty(ACTION_OPENURL_LABEL).value = "Open URL"
            getProperty(MENU_OPENRECENT_LABEL).value = "Open Recent"
            getProperty(ACTION_RELOAD_LABEL).value = "Reload"
            getProperty(ACTION_PRINT_LABEL).value = "Print"
            getProperty(ACTION_PAGESETUP_LABEL).value = "Page Setup"
            getProperty(ACTION_CLOSE_LABEL).value = "Close"
            getProperty(ACTION_EXIT_LABEL).value = "Exit"
        }
    }

    override fun dispose() {
        throw IllegalStateException()
    }
}
