/*
 * Keeps the theme-map listeners for ThemeMapModel implementations and notifies each registered
 * listener, in the order it was added, whenever a subclass calls fireThemeMapChanged.
 */
package com.daltevex.application.cartoplot.view;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractThemeMapModel<R, C> implements ThemeMapModel<R, C> {
    private final List<ThemeMapListener> listeners = new ArrayList<ThemeMapListener>();

    public void addThemeMapListener(ThemeMapListener listener) {
        listeners.add(listener);
    }

    public void removeThemeMapListener(ThemeMapListener listener) {
        listeners.remove(listener);
    }

    /**
     * Subclasses call this after their state changes; a listener added twice is notified twice.
     */
    protected void fireThemeMapChanged() {
        for (ThemeMapListener listener : listeners) {
            listener.themeMapChanged();
        }
    }

}
