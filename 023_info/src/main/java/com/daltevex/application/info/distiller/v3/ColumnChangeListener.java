package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.util.navigation.NavigationEvent;
import com.daltevex.util.navigation.NavigationHandler;
import com.daltevex.util.navigation.NavigationListener;

/**
 * Wizard step that moves between the attribute selection panel (back) and the map setup panel
 * (next).
 */
class ColumnChangeListener implements NavigationListener {

    final NavigationHandler handler;
    final AttributeSelectionPanel source;
    final MapSetupPanel target;
    final DistillerWizard owner;

    ColumnChangeListener (DistillerWizard owner, NavigationHandler handler, AttributeSelectionPanel source, MapSetupPanel target) {
        this.owner = owner;
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    public void back(NavigationEvent ignored) {
        // The owner is stored but never used by this listener.
        handler.goTo(this, source);
    }

    public void next(NavigationEvent ignored) {
        handler.goTo(this, target);
    }

}
