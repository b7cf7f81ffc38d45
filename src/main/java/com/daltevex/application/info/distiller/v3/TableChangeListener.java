/*
 * Wizard listener between the AttributeSelectionPanel2 page and the MapLayerPanel page. Previous
 * shows the selection page again and next shows the map layer page, each by a showPage call on the
 * shared Wizard that names this listener. Unlike the step into AttributeSelectionPanel2, no
 * refresh follows.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.AttributeSelectionPanel2;
import com.daltevex.application.info.distiller.v3.attributes.MapLayerPanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class TableChangeListener implements WizardListener {

    final Wizard handler;
    final AttributeSelectionPanel2 source;
    final MapLayerPanel target;
    final Distiller owner;

    TableChangeListener (Distiller owner, Wizard handler, AttributeSelectionPanel2 source, MapLayerPanel target) {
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
