/*
 * Toggle action that switches the resources model to one fixed locale when performed. Its label
 * shows the language name in that language and in the default locale's language, and it is
 * recomputed when the properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.Action;

import org.apache.commons.lang.StringUtils;

/**
 * Changes the language.
 *
 */
public class LanguageAction extends ToggleAction {

    // internal name
    private String name;

    // locale
    private Locale locale;

    // Resources model
    private ResourcesModel resourcesModel;

    /**
     * propertiesModel may be null; the label is built from the locale alone, and the listener only
     * recomputes it.
     */
    public LanguageAction(String name, Locale locale, ResourcesModel resourcesModel, final PropertiesModel propertiesModel) {
        this.name = name;
        this.locale = locale;
        this.resourcesModel = resourcesModel;

        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    /**
     * Keeps the country of the current resources locale: code "fr" with a current locale of en_US
     * gives fr_US.
     */
    public LanguageAction(String name, String isoCode, ResourcesModel resourcesModel, PropertiesModel propertiesModel) {
        this(name, new Locale(isoCode, resourcesModel.getLocale().getCountry()), resourcesModel, propertiesModel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // resourcesModel must be non-null here.
        resourcesModel.setLocale(locale);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // For a plain German locale under an English default, this gives "German" and "Deutsch",
        // so the label is "Deutsch / German"; when both names match, only one is shown.
        String currentLanguage = StringUtils.capitalize(locale.getDisplayName());
        String targetLanguage = StringUtils.capitalize(locale.getDisplayName(locale));

        String text;
        if (currentLanguage.equals(targetLanguage)) {
            text = currentLanguage;
        } else {
            text = targetLanguage + " / " + currentLanguage;
        }

        putValue(Action.NAME, text);
        putValue(Action.SHORT_DESCRIPTION, text);
    }

    /**
     * Returns only the language part of the locale.
     */
    public String getISOCode() {
        return locale.getLanguage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return getClass().getName() + "[isoCode=" + getISOCode() + "]";
    }

}
