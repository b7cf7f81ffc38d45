/*
 * Handles the verification page: Previous goes back to the file chooser page rather than the
 * loader page, and Next moves on to the general properties page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.DataSetupPanel;
import com.daltevex.util.wizard.FileSelectionPage;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ShowGeneralOrLoadingListener implements WizardListener {
    final Wizard wizard;
    final FileSelectionPage loadingPage;
    final DataSetupPanel generalPage;
    final Distiller runner;

    ShowGeneralOrLoadingListener(Distiller runner, Wizard wizard, FileSelectionPage loadingPage, DataSetupPanel generalPage) {
        this.runner = runner;
        this.wizard = wizard;
        this.loadingPage = loadingPage;
        this.generalPage = generalPage;
    }

    public void previous(NavigationEvent navigationevent) {
        // From the chooser, Next runs LoadDataListener again, so going back here means picking and
        // loading a file anew.
        wizard.showPage(this, loadingPage);
    }

    public void next(NavigationEvent navigationevent) {
        wizard.showPage(this, generalPage);
    }
}
