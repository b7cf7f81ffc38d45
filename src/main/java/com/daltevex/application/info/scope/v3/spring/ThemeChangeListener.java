/*
 * Registered on the view's settings store; on any change it reloads the view's properties and
 * repaints so new display settings take effect.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ThemeChangeListener implements StoreListener {

    private SpringView view;

    ThemeChangeListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void onChange(StoreEvent event) {
        view.loadProperties(view.properties);
        view.repaint();
    }
}
