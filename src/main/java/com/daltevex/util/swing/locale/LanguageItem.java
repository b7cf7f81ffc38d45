package com.daltevex.util.swing.locale;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * The choice of one language: choosing it switches the locale resources to that language (keeping
 * the current country); its selected state is kept in the action, so the menu item built on it
 * shows it.
 */
public class LanguageItem extends AbstractAction {
    private final String code;
    private final LocaleResources resources;

    public LanguageItem(String name, String code, LocaleResources resources, PropertyStore settings) {
        super(name);
        this.code = code;
        this.resources = resources;
        putValue(SELECTED_KEY, Boolean.FALSE);
    }

    public String getCode() {
        return code;
    }

    public String getLanguageCode() {
        return code;
    }

    public void setSelected(boolean selected) {
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }

    public void actionPerformed(ActionEvent event) {
        // Only this item is marked selected. Other items are not cleared here.
        setSelected(true);
        // The country is kept: with code "de" and a current locale of en_US, the new locale is
        // de_US.
        resources.setLocale(new Locale(code, resources.getLocale().getCountry()));
    }
}
