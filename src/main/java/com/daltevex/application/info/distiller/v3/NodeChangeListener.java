/*
 * Wizard listener between the DatasetAttributePanel page and the AttributeSelectionPanel page.
 * Previous returns to the dataset attribute page and next moves to the selection page, both
 * through the shared Wizard with this listener passed as the caller. The NavigationEvent argument
 * is not read, and both target pages are fixed at construction.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel;
import com.daltevex.application.info.distiller.v3.attributes.DatasetAttributePanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class NodeChangeListener implements WizardListener {

    final Wizard handler;
    final DatasetAttributePanel source;
    final AttributeSelectionPanel target;
    final Distiller owner;

    NodeChangeListener (Distiller owner, Wizard handler, DatasetAttributePanel source, AttributeSelectionPanel target) {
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
