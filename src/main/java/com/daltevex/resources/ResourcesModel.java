/*
 * Contract for locale-aware resources: resolving plain or locale-suffixed URLs, exposing the
 * loaded properties, switching locale and reloading, registering change listeners, and persisting
 * selected properties as user preferences.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Locale;

public interface ResourcesModel {

    public URL getUrl(Class context, String filename);

    public URL getLocalizedUrl(String name, String extension);

    public URL getUrl(String filename);
    
    PropertiesModel getPropertiesModel();

    void setLocale(Locale locale);

    Locale getLocale();

    void reload();

    void addResourcesListener(ResourcesListener listener);

    void removesResourcesListener(ResourcesListener listener);

    void removeAllResourcesListener();

    void retrievePreferences();

    void savePreferences();

    void resetPreferences();

}
