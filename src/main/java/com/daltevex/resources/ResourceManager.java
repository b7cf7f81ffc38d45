/*
 * Loads resource bundles for the current locale into one PreferenceStore, overlays saved user
 * preferences for a fixed set of keys, and notifies listeners after each reload. The constructor
 * prepares the bundle list, listeners and keys, then setLocale triggers reloadBundles, which
 * refills the store and calls loadPreferences. Preferences live in the java.util.prefs user node
 * for the owner class's package.
 */
package com.daltevex.resources;

import com.app.ui.util.AppUtils;
import com.daltevex.n.settings.HashtablePreferenceStore;
import com.daltevex.n.settings.PreferenceStore;
import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ResourceManager {
    /**
     * Picks the preferences node by package, so managers whose owner classes share a package share
     * one node.
     */
    private final Class ownerClass;
    private final List bundleClasses;
    /**
     * Null until the first reload creates it; after that the same object is refilled and never
     * reassigned, so references taken from getStore stay current.
     */
    private PreferenceStore store;
    private Locale locale;
    private Class resourceClass;
    private List listeners;
    /**
     * Whitelist of preference keys that are loaded and saved; other keys in the node are ignored,
     * except by clearPreferences.
     */
    private Set preferenceKeys;

    public URL getResource(String name) {
        // A name without a leading slash resolves against the package of the class given to the
        // constructor.
        return resourceClass.getResource(name);
    }

    public PreferenceStore getStore() {
        return store;
    }

    public void setLocale(Locale locale) {
        // Identity check: passing the same Locale object again skips the reload, while an equal
        // but distinct object reloads. Because the field starts null, the constructor's call
        // reloads for any non-null locale.
        if (this.locale != locale) {
            this.locale = locale;
            try {
                // Changing the JVM default may be refused under a security manager; the exception
                // is swallowed and the reload still runs with the new field value.
                Locale.setDefault(locale);
            } catch (AccessControlException e) {
                // ignore
            }
            // load resources with new locale
            reloadBundles();
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public void reloadBundles() {

        if (store == null) {
            store = new HashtablePreferenceStore();
        }

        PreferenceStore newStore = new HashtablePreferenceStore();
        for (int i = 0; i < bundleClasses.size(); i++) {
            Class bundleClass = (Class) bundleClasses.get(i);
            // Each bundle is looked up by its class name with that class's own loader and merged,
            // in list order, into a fresh store.
            ResourceBundle bundle = ResourceBundle.getBundle(bundleClass.getName(), locale, bundleClass.getClassLoader());

            // merge all resource bundles
            newStore.merge(new HashtablePreferenceStore(bundle));
        }

        /*
         * transfer resources into the existing store
         */
        store.replaceWith(newStore);
        // Runs after the store holds the new bundle values, so saved preferences are applied on
        // top of them.
        loadPreferences();

        new ResourceBinding(this, this);

        // Listeners run in registration order; one that adds or removes a listener from onChange
        // modifies the list during iteration, which ArrayList's iterator reports with
        // ConcurrentModificationException.
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ResourceListener listener = (ResourceListener) i.next();
            listener.onChange();
        }
    }

    public void addListener(ResourceListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    public void savePreferences() {
        if (preferenceKeys != null) {
            try {
                // If access to the node is denied, the exception ends saving silently, including
                // for keys not yet written.
                final Preferences node = Preferences.userNodeForPackage(ownerClass);
                for (Iterator it = preferenceKeys.iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    // Keys missing from the store are skipped, leaving any earlier value in the
                    // node untouched.
                    if (store.containsKey(key)) {
                        Object value = store.getValue(key);
                        // The value's runtime type picks the typed setter; any other type goes to
                        // AppUtils.storePreference.
                        if (value instanceof String) {
                            node.put(key, (String) value);
                        } else if (value instanceof Boolean) {
                            node.putBoolean(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Double) {
                            node.putDouble(key, ((Double) value).doubleValue());
                        } else if (value instanceof Float) {
                            node.putFloat(key, ((Float) value).floatValue());
                        } else if (value instanceof Integer) {
                            node.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Long) {
                            node.putLong(key, ((Long) value).longValue());
                        } else {
                            try {
                                AppUtils.storePreference(node, key, value);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (BackingStoreException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // Flushes the writes to the backing store; a failure is only printed.
                    node.sync();
                } catch (BackingStoreException e) {
                    e.printStackTrace();
                }
            } catch (AccessControlException e) {
                // ignore, we do not have permission
            }
        }
    }

    public void clearPreferences() {
        if (preferenceKeys != null) {
            final Preferences node = Preferences.userNodeForPackage(ownerClass);
            try {
                // Removes every key in the package node, not just the whitelisted ones.
                node.clear();
                node.sync();
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }
        }
    }

    public ResourceManager(Class referenceClass, Class primaryBundle, Locale locale, String[] relevantPreferenceKeys) {
        this.resourceClass = this.ownerClass = referenceClass;

        bundleClasses = new ArrayList();
        bundleClasses.add(primaryBundle);

        listeners = new ArrayList();

        preferenceKeys = new HashSet();
        if (relevantPreferenceKeys != null) {
            for (int i = 0; i < relevantPreferenceKeys.length; i++) {
                String preferenceKey = relevantPreferenceKeys[i];
                preferenceKeys.add(preferenceKey);
            }
        }

        // The bundle list, listeners and keys must exist before this call, since the reload it
        // triggers reads all three.
        setLocale(locale);
        loadPreferences();
    }

    public void loadPreferences() {
        if (preferenceKeys != null) {
            try {
                final Preferences node = Preferences.userNodeForPackage(ownerClass);
                // Only keys present in the node are visited, so whitelisted keys that were never
                // saved keep their bundle values.
                String[] keys = node.keys();
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if (preferenceKeys.contains(key)) {
                        // The current store value's type decides how the saved entry is parsed,
                        // and that value is the fallback.
                        Object value = store.getValue(key);

                        try {
                            if (value instanceof String) {
                                value = node.get(key, (String) value);
                                store.putValue(key, value);
                                node.put(key, (String) value);
                            } else if (value instanceof Boolean) {
                                boolean b = node.getBoolean(key, ((Boolean) value).booleanValue());
                                value = new Boolean(b);
                                store.putValue(key, value);
                                node.putBoolean(key, ((Boolean) value).booleanValue());
                            } else if (value instanceof Double) {
                                double d = node.getDouble(key, ((Double) value).doubleValue());
                                value = new Double(d);
                                store.putValue(key, value);
                                node.putDouble(key, ((Double) value).doubleValue());
                            } else if (value instanceof Float) {
                                float f = node.getFloat(key, ((Float) value).floatValue());
                                value = new Float(f);
                                store.putValue(key, value);
                                node.putFloat(key, ((Float) value).floatValue());
                            } else if (value instanceof Integer) {
                                // E.g. store 10, node "14": getInt gives 14, which goes into the
                                // store and back to the node; an unparseable entry yields 10.
                                int j = node.getInt(key, ((Integer) value).intValue());

                                value = new Integer(j);
                                store.putValue(key, value);
                                node.putInt(key, ((Integer) value).intValue());
                            } else if (value instanceof Long) {
                                long l = node.getLong(key, ((Long) value).longValue());
                                value = new Long(l);
                                store.putValue(key, value);
                                node.putLong(key, ((Long) value).longValue());
                            } else {
                                try {
                                    // Values of other types, and keys absent from the store, go
                                    // through AppUtils.loadPreference; a null result leaves the
                                    // store unchanged.
                                    value = AppUtils.loadPreference(node, key);
                                    if (value != null) {
                                        store.putValue(key, value);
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
            } catch (AccessControlException e) {
                // ignore, we do not have permission
            } catch (BackingStoreException e) {
                // Failing to list the node's keys abandons the whole load.
                e.printStackTrace();
            }
        }
    }
}
