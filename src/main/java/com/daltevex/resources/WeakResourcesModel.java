/*
 * Wraps a shared resources model and passes every lookup, locale, reload and preferences call
 * straight through. Each listener added here is wrapped in a WeakResourcesListener, which the
 * shared model holds strongly and which holds the real listener only weakly. The view keeps its
 * own list of these wrappers so it can take them off the shared model again, one listener at a
 * time or all at once. A wrapper whose listener has been collected removes itself the next time
 * the shared model fires.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A view of a shared resources model whose listeners are held weakly: a document or window that listens
 * through it can be collected although the shared model lives on. removeAllResourcesListener removes only
 * the listeners added through this view.
 */
public class WeakResourcesModel implements ResourcesModel {

    private final ResourcesModel resourcesModel;
    /**
     * The wrappers this view has registered on the shared model; every change goes through remove
     * so that this list and the shared model stay in step.
     */
    private final List<WeakResourcesListener> listeners = new ArrayList<>();

    public WeakResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
    }

    public URL getUrl(Class context, String filename) {
        return resourcesModel.getUrl(context, filename);
    }

    public URL getLocalizedUrl(String name, String extension) {
        return resourcesModel.getLocalizedUrl(name, extension);
    }

    public URL getUrl(String filename) {
        return resourcesModel.getUrl(filename);
    }

    public PropertiesModel getPropertiesModel() {
        return resourcesModel.getPropertiesModel();
    }

    public void setLocale(Locale locale) {
        resourcesModel.setLocale(locale);
    }

    public Locale getLocale() {
        return resourcesModel.getLocale();
    }

    public void reload() {
        resourcesModel.reload();
    }

    public synchronized void addResourcesListener(ResourcesListener listener) {
        WeakResourcesListener weakListener = new WeakResourcesListener(listener);
        listeners.add(weakListener);
        resourcesModel.addResourcesListener(weakListener);
    }

    public synchronized void removesResourcesListener(ResourcesListener listener) {
        // Iterates a copy because remove edits the list; the match is by identity, and a listener
        // added more than once loses every one of its wrappers.
        for (WeakResourcesListener weakListener : new ArrayList<>(listeners)) {
            if (weakListener.reference.get() == listener) {
                remove(weakListener);
            }
        }
    }

    public synchronized void removeAllResourcesListener() {
        for (WeakResourcesListener weakListener : new ArrayList<>(listeners)) {
            remove(weakListener);
        }
    }

    private synchronized void remove(WeakResourcesListener weakListener) {
        listeners.remove(weakListener);
        resourcesModel.removesResourcesListener(weakListener);
    }

    public void retrievePreferences() {
        resourcesModel.retrievePreferences();
    }

    public void savePreferences() {
        resourcesModel.savePreferences();
    }

    public void resetPreferences() {
        resourcesModel.resetPreferences();
    }

    /**
     * Forwards to the listener while it lives, and removes itself once the listener has been collected.
     */
    private class WeakResourcesListener implements ResourcesListener {
        private final WeakReference<ResourcesListener> reference;

        WeakResourcesListener(ResourcesListener listener) {
            reference = new WeakReference<>(listener);
        }

        public void resourcesLocaleChanged(ResourcesEvent event) {
            ResourcesListener listener = reference.get();
            if (listener != null) {
                listener.resourcesLocaleChanged(event);
            } else {
                // The listener is gone, so the wrapper unregisters itself from this view and from
                // the shared model and is not called again.
                remove(this);
            }
        }
    }
}
