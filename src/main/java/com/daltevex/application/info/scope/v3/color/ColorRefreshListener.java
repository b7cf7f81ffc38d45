package com.daltevex.application.info.scope.v3.color;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

/**
 * Keeps a color scheme in step with its property store by reloading colors and palette on every
 * store update.
 */
final class ColorRefreshListener implements DataListener {
    final DefaultColorScheme owner;
    private final PropertyStore source;

    /**
     * Constructs a color refresh listener that reloads its owner's colors
     * whenever the data in its PropertyStore changes
     *
     * @param defaultcolorscheme the color scheme to refresh
     * @param datastore the store the colors are read from
     */
    ColorRefreshListener(DefaultColorScheme defaultcolorscheme, PropertyStore datastore) {
        owner = defaultcolorscheme;
        source = datastore;
    }

    public void onChange(DataEvent dataevent) {
        // Colors are loaded before the palette is rebuilt, because the rebuilt palette copies the
        // loaded color models.
        owner.loadColors(source);
        owner.rebuildPalette();
    }

}
