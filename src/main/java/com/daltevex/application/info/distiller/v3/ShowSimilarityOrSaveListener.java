/*
 * Handles the scatter plot page: Previous goes to the similarity page, and Next goes to the save
 * page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.application.info.distiller.v3.attributes.MapSetupPanel;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ShowSimilarityOrSaveListener implements WizardListener {
    final Wizard wizard;
    final MapSetupPanel similarityPage;
    final ActionToolbar savePage;
    final Distiller runner;

    ShowSimilarityOrSaveListener(Distiller runner, Wizard wizard, MapSetupPanel similarityPage, ActionToolbar savePage) {
        this.runner = runner;
        this.wizard = wizard;
        this.similarityPage = similarityPage;
        this.savePage = savePage;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, similarityPage);
    }

    public void next(NavigationEvent navigationevent) {
        // The save page's listener always returns to the similarity page on Previous, not to the
        // scatter plot page.
        wizard.showPage(this, savePage);
    }
}
