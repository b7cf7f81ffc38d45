package com.daltevex.util.swing.locale;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * The Swing side of the locale resources: new components take the resources' locale, and the
 * views read the focus mark threshold from here.
 */
public class SwingLocaleResources {
    private final LocaleResources resources;
    private final PropertyStore properties;
    private int focusMarkThreshold;

    public SwingLocaleResources(LocaleResources resources, Locale locale) {
        this(resources, resources.getPropertyStore(), locale);
    }

    public SwingLocaleResources(LocaleResources resources, PropertyStore properties) {
        this(resources, properties, resources.getLocale());
    }

    private SwingLocaleResources(LocaleResources resources, PropertyStore properties, Locale locale) {
        this.resources = resources;
        this.properties = properties;
        JComponent.setDefaultLocale(locale);
    }

    public void setFocusMarkThreshold(int focusMarkThreshold) {
        this.focusMarkThreshold = focusMarkThreshold;
    }
}
