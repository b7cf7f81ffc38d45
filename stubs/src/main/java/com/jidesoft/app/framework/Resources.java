/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of an application: the resource bundle named after its class, when there is one.
 */
public class Resources {

    private final ResourceBundle bundle;

    private Resources(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static Resources getInstance(Class<?> context) {
        try {
            return new Resources(ResourceBundle.getBundle(context.getName()));
        } catch (MissingResourceException e) {
            return new Resources(null);
        }
    }

    public String getString(String key, String defaultValue) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultValue;
    }
}
