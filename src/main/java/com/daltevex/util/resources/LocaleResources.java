package com.daltevex.util.resources;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.locale.LocaleSupport;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The resources of an application for one locale, in one property store: the texts and settings
 * of its resource bundle, the values the user keeps for the persistent keys (stored in the user
 * preferences under the application's name, and written there whenever the store changes) and,
 * under "language", the language of the locale. A reload builds the new values apart and then
 * puts them into the store, so its holders keep it and its listeners see the change; the
 * observers are told afterwards.
 */
public class LocaleResources {
    private final String applicationName;
    private final Class bundleClass;
    private final List<String> persistentKeys;
    /**
     * Told after each reload, unlike the store's listeners, which see each value change.
     */
    private final List<PropertyObserver> observers = new ArrayList<PropertyObserver>();
    private final PropertyStore properties = new PropertyStoreImpl();
    private Locale locale;
    /**
     * True while load runs, so the store's own listener does not write the loaded values back to
     * the preferences.
     */
    private boolean loading;

    public LocaleResources(String applicationName, Class bundleClass, Locale locale, String[] persistentKeys) {
        this.applicationName = applicationName;
        this.bundleClass = bundleClass;
        // Arrays.asList gives a fixed-size view of the array; the key list is only read here.
        this.persistentKeys = persistentKeys == null ? new ArrayList<String>() : Arrays.asList(persistentKeys);
        this.locale = locale;
        // The first load runs before the store listener is added, so the initial values write
        // nothing to the preferences.
        load();
        properties.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                store();
            }
        });
    }

    public Locale getLocale() {
        return locale;
    }

    /** The locale whose entries the tables of a dataset are read in. */
    public Locale getDefaultValue() {
        return locale;
    }

    public void setLocale(Locale locale) {
        // A null locale throws NullPointerException; an equal locale causes no reload.
        if (!locale.equals(this.locale)) {
            this.locale = locale;
            reload();
        }
    }

    public PropertyStore getProperties() {
        return properties;
    }

    public PropertyStore getDataSource() {
        return properties;
    }

    public PropertyStore getPropertyStore() {
        return properties;
    }

    public URL getResource(String name) {
        return bundleClass.getResource(name);
    }

    /**
     * The most specific localized variant of base + extension: base_lang_COUNTRY, then base_lang,
     * then base alone.
     */
    public URL getResource(String base, String extension) {
        for (Enumeration e = LocaleSupport.getSuffixes(locale); e.hasMoreElements();) {
            URL url = getResource(base + e.nextElement() + extension);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    public void reload() {
        load();
        PropertyEvent event = new PropertyEvent(this);
        // Observers are called on a copy, so one may add observers while being told.
        for (PropertyObserver observer : new ArrayList<PropertyObserver>(observers)) {
            observer.propertyChanged(event);
        }
    }

    /** Forgets the user's persistent values and reloads the bundle defaults. */
    public void reset() {
        try {
            Preferences node = preferences();
            // clear removes the keys of this node; flush writes the removal out before the reload
            // reads the node.
            node.clear();
            node.flush();
        } catch (BackingStoreException | SecurityException e) {
            // A failure is printed and the reload still runs, so stored values that were not
            // removed come back.
            e.printStackTrace();
        }
        reload();
    }

    public void addListener(PropertyObserver observer) {
        observers.add(observer);
    }

    public void addObserver(PropertyObserver observer) {
        addListener(observer);
    }

    private Preferences preferences() {
        // Each application has its own child node under the bundle class's package node, so
        // applications sharing a package keep separate values.
        return Preferences.userNodeForPackage(bundleClass).node(applicationName);
    }

    /** Writes the values of the persistent keys to the user preferences. */
    private void store() {
        // Called for every store change, including the putAll of a load; the flag skips those.
        if (!loading) {
            try {
                Preferences node = preferences();
                for (String key : persistentKeys) {
                    Object value = properties.getProperty(key);
                    // Keys without a value are left out, so a stored value is never removed here.
                    if (value != null) {
                        node.put(key, value.toString());
                    }
                }
                node.flush();
            } catch (BackingStoreException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    private void load() {
        loading = true;
        PropertyStore store = new PropertyStoreImpl();
        ResourceBundle bundle = ResourceBundle.getBundle(bundleClass.getName(), locale, bundleClass.getClassLoader());
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // Bundle values keep their types; a persistent value read later takes the type of the
            // bundle value for its key.
            store.setProperty(key, bundle.getObject(key));
        }
        Preferences node = null;
        try {
            node = preferences();
        } catch (SecurityException e) {
            // no stored user values
        }
        for (String key : persistentKeys) {
            String stored = node == null ? null : node.get(key, null);
            if (stored != null) {
                // A stored value overrides the bundle's; stored text that cannot be read as an
                // Integer or Double makes load throw NumberFormatException.
                store.setProperty(key, parse(stored, store.getProperty(key)));
            }
        }
        store.setProperty("language", locale.getLanguage());
        // The new values go into the existing store, so holders of getProperties keep the same
        // object.
        properties.putAll(store);
        loading = false;
    }

    /** A stored text read in the type of the bundle's value for the same key. */
    private static Object parse(String text, Object current) {
        if (current instanceof Boolean) {
            // Boolean.valueOf gives false for any text other than "true", in any case.
            return Boolean.valueOf(text);
        } else if (current instanceof Integer) {
            return Integer.valueOf(text);
        } else if (current instanceof Double) {
            return Double.valueOf(text);
        }
        return text;
    }
}
