package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.DatasetAttributePanel;
import com.daltevex.util.navigation.NavigationEvent;
import com.daltevex.util.navigation.NavigationHandler;
import com.daltevex.util.navigation.NavigationListener;

/**
 * Wizard step that moves between the dataset attribute panel (back) and the attribute selection
 * panel (next).
 */
class NodeChangeListener implements NavigationListener {

    final NavigationHandler handler;
    final DatasetAttributePanel source;
    final AttributeSelectionPanel target;
    final DistillerWizard owner;

    NodeChangeListener (DistillerWizard owner, NavigationHandler handler, DatasetAttributePanel source, AttributeSelectionPanel target) {
        this.owner = owner;
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    public void back(NavigationEvent ignored) {
        // The event is ignored; the direction alone picks the panel to show.
        handler.goTo(this, source);
    }

    public void next(NavigationEvent ignored) {
        // Unlike ModelChangeListener, the target is not refreshed on arrival.
        handler.goTo(this, target);
    }

}
