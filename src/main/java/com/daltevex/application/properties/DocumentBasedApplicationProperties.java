/*
 * String-keyed label properties for a document application's File menu, plus a language property
 * and a dispose step.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;

public interface DocumentBasedApplicationProperties extends MutableProperties<String> {
    /**
     * Keys under which implementations register the menu and action label properties.
     */
    String MENU_FILE_LABEL = "menu.file.label";
    String ACTION_NEW_LABEL = "action.new.label";
    String ACTION_OPEN_LABEL = "action.open.label";
    String ACTION_OPENURL_LABEL = "action.openurl.label";
    String MENU_OPENRECENT_LABEL = "menu.openrecent.label";
    String ACTION_RELOAD_LABEL = "action.reload.label";
    String ACTION_PRINT_LABEL = "action.print.label";
    String ACTION_PAGESETUP_LABEL = "action.pagesetup.label";
    String ACTION_CLOSE_LABEL = "action.close.label";
    String ACTION_EXIT_LABEL = "action.exit.label";

    MutableProperty<String> languageProperty();

    /**
     * The global implementation throws here, while the local wrapper detaches its recorded
     * listeners.
     */
    void dispose();
}
