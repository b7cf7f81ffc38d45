package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel2;
import com.daltevex.application.info.distiller.v3.attributes.DataSetupPanel;
import com.daltevex.util.navigation.NavigationEvent;
import com.daltevex.util.navigation.NavigationHandler;
import com.daltevex.util.navigation.NavigationListener;

/**
 * Wizard step that moves between the data setup panel (back) and the second attribute selection
 * panel (next).
 */
class ModelChangeListener implements NavigationListener {

    final NavigationHandler handler;
    final DataSetupPanel source;
    final AttributeSelectionPanel2 target;
    final DistillerWizard owner;

    ModelChangeListener(DistillerWizard owner, NavigationHandler handler, DataSetupPanel source, AttributeSelectionPanel2 target) {
        this.owner = owner;
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    @Override
    public void back(NavigationEvent ignored) {
        // Passes this listener as the origin so the handler knows which step is being left.
        handler.goTo(this, source);
    }

    @Override
    public void next(NavigationEvent ignored) {
        // The target is shown first and refreshed afterwards, so it rebuilds its content from the
        // data setup made in the previous step.
        handler.goTo(this, target);
        target.refresh();
    }

}
