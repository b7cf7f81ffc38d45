/*
 * Wizard listener between the DataSetupPanel page and the AttributeSelectionPanel2 page. Previous
 * shows the data setup page and next shows the selection page, both through the shared Wizard with
 * this listener passed as the caller. Only the forward step does extra work.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel2;
import com.daltevex.application.info.distiller.v3.attributes.DataSetupPanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ModelChangeListener implements WizardListener {

    final Wizard handler;
    final DataSetupPanel source;
    final AttributeSelectionPanel2 target;
    final Distiller owner;

    ModelChangeListener(Distiller owner, Wizard handler, DataSetupPanel source, AttributeSelectionPanel2 target) {
        this.owner = owner;
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    @Override
    public void previous(NavigationEvent ignored) {
        handler.showPage(this, source);
    }

    @Override
    public void next(NavigationEvent ignored) {
        handler.showPage(this, target);
        // refresh runs after showPage, so the selection page is refreshed once it has become the
        // shown page.
        target.refresh();
    }

}
