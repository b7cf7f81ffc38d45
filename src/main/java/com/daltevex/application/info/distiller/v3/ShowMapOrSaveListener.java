/*
 * Handles the similarity page: Previous returns to the geographical map page, and Next goes
 * straight to the save page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.application.info.distiller.v3.attributes.MapLayerPanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ShowMapOrSaveListener implements WizardListener {
    final Wizard wizard;
    final MapLayerPanel mapPage;
    final ActionToolbar savePage;
    final Distiller runner;

    ShowMapOrSaveListener(Distiller runner, Wizard wizard, MapLayerPanel mapPage, ActionToolbar savePage) {
        this.runner = runner;
        this.wizard = wizard;
        this.mapPage = mapPage;
        this.savePage = savePage;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, mapPage);
    }

    public void next(NavigationEvent navigationevent) {
        // The save page already has the default .mis file set by ReplaceDataListener when the data
        // was loaded.
        wizard.showPage(this, savePage);
    }
}
