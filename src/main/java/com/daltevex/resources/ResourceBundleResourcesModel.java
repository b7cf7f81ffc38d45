/*
 * Loads localized key-value properties from one or more ResourceBundle classes into a single
 * PropertiesModel. It then overlays values kept in java.util.prefs for a chosen set of keys, and
 * resolves resource URLs, including variants with locale suffixes. Construction sets the locale,
 * which triggers reload: every registered bundle class is loaded into a temporary model, the
 * long-lived model is reset from it, stored preferences are applied, and listeners are told.
 * setLocale also changes the JVM default locale, which LocaleHelper reads for its fallback
 * suffixes. Preferences live in the user node for mainClass's package and can be written back with
 * savePreferences or wiped with resetPreferences.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.resources.properties.ResourceBundlePropertiesModel;

import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ResourceBundleResourcesModel implements ResourcesModel {

    /**
     * Chooses the Preferences user node, by package, for every preference operation, and is the
     * initial resourceClass.
     */
    private final Class mainClass;

    /**
     * Class against which resource URLs are resolved
     */
    private Class resourceClass;

    /**
     * Bundle base classes, loaded in list order on each reload. The first one comes from the
     * constructor and later ones from addClass.
     */
    private final List<Class> classes;

    private PropertiesModel propertiesModel;

    private Locale locale;

    /**
     * Told after every reload and every addClass.
     */
    private List<ResourcesListener> listeners;

    /**
     * Only these keys are read from or written to preferences. A null set turns every preference
     * operation off.
     */
    private Set<String> preferencesKeys;


    /**
     * Duplicate names in preferences collapse into one entry of the set.
     */
    public ResourceBundleResourcesModel(Class mainClass, Class resourceBundle, Locale locale, String[] preferences) {
        this.mainClass = mainClass;
        resourceClass = mainClass;
        classes = new ArrayList<Class>();
        classes.add(resourceBundle);
        listeners = new ArrayList<ResourcesListener>();
        preferencesKeys = new HashSet<String>();
        if (preferences != null) {
            for (int i = 0; i < preferences.length; i++) {
                String preference = preferences[i];
                preferencesKeys.add(preference);
            }
        }
        // The locale must be set first: the first reload runs here because this.locale starts
        // null, and retrievePreferences picks each stored value's type from the value already
        // loaded for that key.
        setLocale(locale);
        retrievePreferences();
    }

    public ResourceBundleResourcesModel(Class mainClass, Class resourceBundle, Locale locale) {
        this.mainClass = mainClass;
        resourceClass = mainClass;
        classes = new ArrayList<Class>();
        classes.add(resourceBundle);
        listeners = new ArrayList<ResourcesListener>();
        // Null, not an empty set, so retrieve, save and reset all do nothing. An empty set would
        // still clear and sync the node.
        preferencesKeys = null;
        setLocale(locale);
        retrievePreferences();
    }

    /**
     * Affects only getUrl(String) and getLocalizedUrl; Class.getResource resolves relative names
     * against that class's package and names starting with "/" from the classpath root.
     */
    public void setResourceClass(Class resourceClass) {
        this.resourceClass = resourceClass;
    }

    public URL getUrl(String filename) {
        return resourceClass.getResource(filename);
    }

    public URL getUrl(Class context, String filename) {
        return context.getResource(filename);
    }

    /**
     * Tries name plus each LocaleHelper suffix plus extension and returns the first URL found, or
     * null. With locale en_US and name "help", extension ".html", it tries help_en_US.html,
     * help_en.html, then help.html. The default locale's suffixes are added only when the default
     * is a different object, which after setLocale happens only if setDefault was refused.
     */
    public URL getLocalizedUrl(String name, String extension) {
        Enumeration enumeration = LocaleHelper.getCandidates(locale);
        while (enumeration.hasMoreElements()) {
            String candidate = (String) enumeration.nextElement();
            String filename = name + candidate + extension;
            URL url = getUrl(filename);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    /**
     * The check compares references, so an equal but distinct Locale still reloads. A refused
     * Locale.setDefault is ignored and the reload still runs with the new locale.
     */
    public void setLocale(Locale locale) {
        if (this.locale != locale) {
            this.locale = locale;
            try {
                Locale.setDefault(locale);
            } catch (AccessControlException ex) {

            }
            reload();
        }
    }

    /**
     * The properties model is created only once and reset in place, so the object handed out by
     * getPropertiesModel stays the same across reloads. The local variable shadows the field on
     * purpose: bundles load into a fresh model first. Preferences are applied after the bundles so
     * stored values win, and listeners are told last so they see the final values.
     */
    public void reload() {
        if (propertiesModel == null) {
            propertiesModel = new ResourceBundlePropertiesModel();
        }
        PropertiesModel propertiesModel = new ResourceBundlePropertiesModel();
        for (int i = 0; i < classes.size(); i++) {
            Class clazz = classes.get(i);
            loadProperties(propertiesModel, clazz);
        }
        this.propertiesModel.resetValues(propertiesModel);
        retrievePreferences();
        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    /**
     * Walks the keys present in the store, not the tracked set, so a tracked key with nothing
     * stored keeps its bundle value. The stored text is parsed as the runtime type of the current
     * value. For example, mainFrame.width holding Integer 1000 with "1280" stored becomes 1280;
     * text that getInt cannot parse yields 1000. The result is written back. Other types, and keys
     * with no current value, go through PreferencesHelper.getObject, and a null result leaves the
     * value unchanged. Failures are printed per key so the other keys are still read.
     */
    public void retrievePreferences() {
        if (preferencesKeys != null) {
            try {
                Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
                String[] keys = userPreferencesRoot.keys();

                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];

                    if (preferencesKeys.contains(key)) {
                        Object currentValue = propertiesModel.getValue(key);
                        try {
                            if (currentValue instanceof String) {
                                String newValue = userPreferencesRoot.get(key, (String) currentValue);
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.put(key, newValue);
                            } else if (currentValue instanceof Boolean) {
                                Boolean newValue = new Boolean(userPreferencesRoot.getBoolean(key, ((Boolean) currentValue).booleanValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putBoolean(key, newValue);
                            } else if (currentValue instanceof Double) {
                                Double newValue = new Double(userPreferencesRoot.getDouble(key, ((Double) currentValue).doubleValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putDouble(key, newValue);
                            } else if (currentValue instanceof Float) {
                                Float newValue = new Float(userPreferencesRoot.getFloat(key, ((Float) currentValue).floatValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putFloat(key, newValue);
                            } else if (currentValue instanceof Integer) {
                                Integer newValue = new Integer(userPreferencesRoot.getInt(key, ((Integer) currentValue).intValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putInt(key, newValue);
                            } else if (currentValue instanceof Long) {
                                Long newValue = new Long(userPreferencesRoot.getLong(key, ((Long) currentValue).longValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putLong(key, newValue);
                            } else {
                                try {
                                    Object value = PreferencesHelper.getObject(userPreferencesRoot, key);
                                    if (value != null) {
                                        propertiesModel.setValue(key, value);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (BackingStoreException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (AccessControlException ex) {

            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each tracked key that propertiesModel reports as available, choosing the Preferences
     * put method by the value's runtime type and sending other types through
     * PreferencesHelper.putObject. A failing key is printed and skipped, and the final sync pushes
     * everything to the backing store.
     */
    public void savePreferences() {
        if (preferencesKeys != null) {
            try {
                Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
                for (Iterator iterator = preferencesKeys.iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    if (propertiesModel.isAvailable(key)) {
                        Object value = propertiesModel.getValue(key);
                        if (value instanceof String) {
                            userPreferencesRoot.put(key, (String) value);
                        } else if (value instanceof Boolean) {
                            userPreferencesRoot.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Double) {
                            userPreferencesRoot.putDouble(key, (Double) value);
                        } else if (value instanceof Float) {
                            userPreferencesRoot.putFloat(key, (Float) value);
                        } else if (value instanceof Integer) {
                            userPreferencesRoot.putInt(key, (Integer) value);
                        } else if (value instanceof Long) {
                            userPreferencesRoot.putLong(key, (Long) value);
                        } else {
                            try {
                                PreferencesHelper.putObject(userPreferencesRoot, key, value);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (BackingStoreException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    userPreferencesRoot.sync();
                } catch (BackingStoreException e) {
                    e.printStackTrace();
                }
            } catch (AccessControlException ex) {

            }
        }
    }

    /**
     * clear removes every key in the package node, tracked or not. The in-memory values stay until
     * the next reload, which then finds nothing stored and keeps the bundle values.
     */
    public void resetPreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                userPreferencesRoot.clear();
                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the list rather than clearing it.
     */
    public void removeAllResourcesListener() {
        listeners = new ArrayList<ResourcesListener>();
    }


    /**
     * The class name is the bundle base name and its class loader does the lookup, so locale
     * variants of the bundle are found next to it. ResourceBundle.getBundle throws
     * MissingResourceException when no bundle matches.
     */
    private void loadProperties(PropertiesModel propertiesModel, Class clazz) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(clazz.getName(), locale, clazz.getClassLoader());
        if (propertiesModel != null) {
            propertiesModel.setValues(new ResourceBundlePropertiesModel(resourceBundle));
        } else {
            propertiesModel = new ResourceBundlePropertiesModel(resourceBundle);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Loads only the new bundle into the live model instead of reloading all classes, and does not
     * reapply preferences. The class is kept so later reloads include it.
     */
    public void addClass(Class clazz) {
        classes.add(clazz);
        loadProperties(propertiesModel, clazz);
        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    /**
     * A listener added twice is called twice per event.
     */
    public void addResourcesListener(ResourcesListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes one occurrence, matched by equals.
     */
    public void removesResourcesListener(ResourcesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners from inside its
     * callback.
     */
    private void notifyResourcesLocaleChanged(ResourcesEvent event) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ResourcesListener resourcesListener = (ResourcesListener) iterator.next();
            resourcesListener.resourcesLocaleChanged(event);
        }
    }
}
