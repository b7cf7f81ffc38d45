/*
 * Declares a string-valued mutable property set for a document-based application, adding a
 * changeable language property and a dispose call, plus shared key names for the file menu and its
 * action labels.
 */
package com.daltevex.application.properties

import com.daltevex.common.properties.MutableProperties
import com.daltevex.common.properties.MutableProperty

interface DocumentBasedApplicationProperties : MutableProperties<String> {

    fun languageProperty(): MutableProperty<String>

    fun dispose()

    /**
     * These keys are plain vals rather than const, so they are read through the companion object
     * at runtime and cannot be used where compile-time constants are required.
     */
    companion object {
        val MENU_FILE_LABEL: String = "menu.file.label"
        val ACTION_NEW_LABEL: String = "action.new.label"
        val ACTION_OPEN_LABEL: String = "action.open.label"
        val ACTION_OPENURL_LABEL: String = "action.openurl.label"
        val MENU_OPENRECENT_LABEL: String = "menu.openrecent.label"
        val ACTION_RELOAD_LABEL: String = "action.reload.label"
        val ACTION_PRINT_LABEL: String = "action.print.label"
        val ACTION_PAGESETUP_LABEL: String = "action.pagesetup.label"
        val ACTION_CLOSE_LABEL: String = "action.close.label"
        val ACTION_EXIT_LABEL: String = "action.exit.label"

    }

}
