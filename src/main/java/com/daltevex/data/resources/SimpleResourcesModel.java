/*
 * Keeps one shared properties model filled from "properties.txt" and "properties_<language>.txt"
 * resources found beside each registered class, and rebuilds it whenever the locale changes.
 * addClass loads a class's files into the current model right away, while setLocale and reload
 * rebuild from every registered class in order and then fire a locale-change event to all
 * listeners. The model object returned by getPropertiesModel stays the same instance across
 * reloads, so callers may keep it. A chosen set of keys can be copied to and from the Java
 * Preferences node for the main class's package, and the two-argument constructor turns this off.
 */
package com.daltevex.data.resources;

import com.daltevex.data.properties.SimplePropertiesModel;
import com.daltevex.resources.LocaleHelper;
import com.daltevex.resources.PreferencesHelper;
import com.daltevex.resources.ResourcesEvent;
import com.daltevex.resources.ResourcesListener;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class SimpleResourcesModel implements ResourcesModel {
    private final Class mainClass;
    /**
     * Classes whose package holds properties files; each reload reads them again in the order they
     * were added.
     */
    private final List classes;
    /**
     * Created on the first reload and never replaced afterwards; later reloads only pass new
     * values into this same instance.
     */
    private PropertiesModel propertiesModel;
    private Locale locale;
    private List listeners;
    /**
     * Keys mirrored to Preferences; null when built without a preferences array, which makes all
     * three preference methods do nothing.
     */
    private Set preferencesKeys;

    public SimpleResourcesModel(final Class mainClass, final Locale locale, final String[] preferences) {
        this.mainClass = mainClass;
        this.classes = new Vector();
        this.listeners = new Vector();
        this.preferencesKeys = new HashSet();
        // Duplicate names in the array collapse into one set entry.
        for (int i = 0; i < preferences.length; i++) {
            String preference = preferences[i];
            preferencesKeys.add(preference);
        }
        // The locale field starts out null, so any non-null locale triggers the first reload here,
        // which creates the properties model; no listeners exist yet at this point.
        setLocale(locale);
    }
    public SimpleResourcesModel(final Class mainClass, final Locale locale) {
        this.mainClass = mainClass;
        this.classes = new Vector();
        this.listeners = new Vector();
        // Null marks that no keys are mirrored, so retrieve, save and reset skip all Preferences
        // access.
        preferencesKeys = null;
        setLocale(locale);
    }

    public URL getUrl(String filename) {
        // Class.getResource resolves a relative name against mainClass's package and a name with a
        // leading slash against the classpath root, returning null when nothing is found.
        return mainClass.getResource(filename);
    }

    public URL getUrl(Class context, String filename) {
        URL url = context.getResource(filename);
        return url;
    }

    /**
     * Returns an URL of a file with a given name and extension. Appends each locale candidate to the name.
     *
     * @param name      name of the file
     * @param extension extension of the file
     * @return an URL pointing to the file or <code>null</code> if no such file was found
     */
    public URL getLocalizedUrl(String name, String extension) {
        // Each candidate string from LocaleHelper is placed between name and extension, and
        // candidates are tried in the order they are enumerated; the first existing resource wins,
        // so more specific candidates must come first to take priority.
        for (Enumeration enumeration = LocaleHelper.getCandidates(locale); enumeration.hasMoreElements();) {
            String candidate = (String)enumeration.nextElement();
            String filename = name + candidate + extension;
            URL url = getUrl(filename);

            if (url != null) {
                return url;
            }
        }

        return null;
    }

    /**
     * This method returns the the <code>PropertiesModel</code> that supplies the localized values. A
     * single <code>PropertiesModel</code> is generated for all resources.
     *
     * @return properties model
     */
    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    /**
     * Sets a new locale.
     *
     * @param locale locale
     */
    public void setLocale(final Locale locale) {
        // This compares references, not equals, so passing a distinct but equal Locale instance
        // still causes a full reload and event.
        if (this.locale != locale) {
            this.locale = locale;
            reload();
        }
    }

    /**
     * Reloads all class resources and fires a resources locale change event.
     */
    public void reload() {
        // Only the first reload creates the shared instance that getPropertiesModel returns.
        if (this.propertiesModel == null) {
            this.propertiesModel = new SimplePropertiesModel();
        }

        // The new values are built in a separate model and then handed to the existing instance
        // through resetValues, so anyone holding the shared model sees the new locale without
        // fetching it again.
        PropertiesModel propertiesModel = new SimplePropertiesModel();
        for (int i = 0; i < classes.size(); i++) {
            Class cl = (Class)classes.get(i);
            loadProperties(propertiesModel, cl);
        }
        this.propertiesModel.resetValues(propertiesModel);

        // The event fires on every reload, even when no class has been added and nothing changed.
        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    /**
     * Restores all values from the Java Preferences Model if a preference key has been defined.
     */
    public void retrievePreferences() {
        if (preferencesKeys != null) {
            // The node is chosen by mainClass's package, so all classes in that package share
            // these stored values.
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                // The loop walks the keys actually stored, so a declared key with nothing stored
                // keeps its value from the properties files.
                String[] keys = userPreferencesRoot.keys();
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (preferencesKeys.contains(key)) {
                        // The type of the value already in the model picks the typed getter, and
                        // that value is the default; for example, a current Integer 5 with a
                        // stored "7" becomes Integer 7, while an unparseable stored text leaves 5.
                        Object currentValue = propertiesModel.getValue(key);
                        try {
                            if (currentValue instanceof String) {
                                propertiesModel.setValue(key, userPreferencesRoot.get(key, (String)currentValue));
                            } else if (currentValue instanceof Boolean) {
                                propertiesModel.setValue(key, new Boolean(userPreferencesRoot.getBoolean(key, ((Boolean)currentValue).booleanValue())));
                            } else if (currentValue instanceof Double) {
                                propertiesModel.setValue(key, new Double(userPreferencesRoot.getDouble(key, ((Double)currentValue).doubleValue())));
                                userPreferencesRoot.putDouble(key, ((Double)currentValue).doubleValue());
                            } else if (currentValue instanceof Float) {
                                propertiesModel.setValue(key, new Float(userPreferencesRoot.getFloat(key, ((Float)currentValue).floatValue())));
                                userPreferencesRoot.putFloat(key, ((Float)currentValue).floatValue());
                            } else if (currentValue instanceof Integer) {
                                propertiesModel.setValue(key, new Integer(userPreferencesRoot.getInt(key, ((Integer)currentValue).intValue())));
                                userPreferencesRoot.putInt(key, ((Integer)currentValue).intValue());
                            } else if (currentValue instanceof Long) {
                                propertiesModel.setValue(key, new Long(userPreferencesRoot.getLong(key, ((Long)currentValue).longValue())));
                                userPreferencesRoot.putLong(key, ((Long)currentValue).longValue());
                            } else {
                                try {
                                    // Values of any other type, including a null current value,
                                    // are read back as a serialized object through
                                    // PreferencesHelper.
                                    propertiesModel.setValue(key, PreferencesHelper.getObject(userPreferencesRoot, key));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (BackingStoreException e) {
                            // A store failure on one key is printed, and the remaining keys are
                            // still processed.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (BackingStoreException e) {
                // Failing to list the stored keys abandons the whole restore, and model values
                // stay as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves all values in the Java Preferences Model for which a preference key has been defined.
     */
    public void savePreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            // Every declared key is written, whether or not it was stored before; the type of its
            // current model value chooses the typed setter.
            for (Iterator iterator = preferencesKeys.iterator(); iterator.hasNext();) {
                String key = (String)iterator.next();
                Object value = propertiesModel.getValue(key);
                if (value instanceof String) {
                    userPreferencesRoot.put(key, (String)value);
                } else if (value instanceof Boolean) {
                    userPreferencesRoot.putBoolean(key, ((Boolean)value).booleanValue());
                } else if (value instanceof Double) {
                    userPreferencesRoot.putDouble(key, ((Double)value).doubleValue());
                } else if (value instanceof Float) {
                    userPreferencesRoot.putFloat(key, ((Float)value).floatValue());
                } else if (value instanceof Integer) {
                    userPreferencesRoot.putInt(key, ((Integer)value).intValue());
                } else if (value instanceof Long) {
                    userPreferencesRoot.putLong(key, ((Long)value).longValue());
                } else {
                    try {
                        // Other types, including null, go through PreferencesHelper as objects,
                        // and any failure there is only printed.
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

            try {
                // Flushing to the backing store happens once after all keys; a failure is printed
                // and the written values may stay unsaved.
                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears all values stored in the Java Preferences Model
     */
    public void resetPreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                // This clears every key in the package node, not only the declared ones, and
                // leaves the in-memory model values unchanged.
                userPreferencesRoot.clear();
                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAllResourcesListener() {
        // The list is replaced instead of cleared, so a notification loop already iterating the
        // old list is not disturbed.
        listeners = new Vector();
    }

    /**
     * Reads the base file first and the language file second, both found through the given class's
     * package; for a French locale, "properties_fr.txt" is applied after "properties.txt".
     */
    private void loadProperties(PropertiesModel propertiesModel, Class cl) {
        URL url = getUrl(cl, "properties.txt");
        if (url != null) {
            if (propertiesModel != null) {
                propertiesModel.setValues(new SimplePropertiesModel(url));
            } else {
                propertiesModel = new SimplePropertiesModel(url);
            }
        }

        // Only the language code is used, so a locale of fr_CA and one of fr_FR both load
        // "properties_fr.txt".
        URL localeUrl = getUrl(cl, "properties_" + locale.getLanguage() + ".txt");
        if (localeUrl != null) {
            if (propertiesModel != null) {
                propertiesModel.setValues(new SimplePropertiesModel(localeUrl));
            } else {
                propertiesModel = new SimplePropertiesModel(localeUrl);
            }
        }
    }

    /**
     * This method returns the current locale.
     *
     * @return locale locale
     */
    public Locale getLocale() {
        return locale;
    }

    public void addClass(Class cl) {
        classes.add(cl);

        // Loads only the new class's files on top of the current values without a full rebuild, so
        // later setLocale calls reload it together with the others.
        loadProperties(propertiesModel, cl);

        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    public void addResourcesListener(final ResourcesListener listener) {
        listeners.add(listener);
    }

    public void removesResourcesListener(final ResourcesListener listener) {
        listeners.remove(listener);
    }
    
    private void notifyResourcesLocaleChanged(ResourcesEvent event) {
        // Listeners are called one after another in the order they were added, on the caller's
        // thread.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ResourcesListener resourcesListener = (ResourcesListener)iterator.next();
            resourcesListener.resourcesLocaleChanged(event);
        }
    }
}
