/*
 * Wizard listener for one fixed step between two pages. Going back shows the
 * AttributeSelectionPanel page and going forward shows the MapSetupPanel page. Each move asks the
 * shared Wizard to show that page and passes this listener as the caller. Nothing is computed or
 * refreshed on the way, and the NavigationEvent is not read.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ColumnChangeListener implements WizardListener {

    final Wizard handler;
    final AttributeSelectionPanel source;
    final MapSetupPanel target;
    final Distiller owner;

    ColumnChangeListener (Distiller owner, Wizard handler, AttributeSelectionPanel source, MapSetupPanel target) {
        this.owner = owner;
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    public void previous(NavigationEvent ignored) {
        handler.showPage(this, source);
    }

    public void next(NavigationEvent ignored) {
        handler.showPage(this, target);
    }

}
