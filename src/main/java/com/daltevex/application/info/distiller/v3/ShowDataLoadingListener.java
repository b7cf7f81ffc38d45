/*
 * Handles the welcome page: Next shows the file chooser page, and Previous does nothing.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.util.wizard.FileSelectionPage;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ShowDataLoadingListener implements WizardListener {
    final Wizard wizard;
    /**
     * The same chooser page that LoadDataListener later reads the selected file and filter from.
     */
    final FileSelectionPage loadingPage;
    final Distiller runner;

    ShowDataLoadingListener(Distiller runner, Wizard wizard, FileSelectionPage loadingPage) {
        this.runner = runner;
        this.wizard = wizard;
        this.loadingPage = loadingPage;
    }

    public void previous(NavigationEvent navigationevent) {
        // the welcome page has no previous page
    }

    public void next(NavigationEvent navigationevent) {
        wizard.showPage(this, loadingPage);
    }
}
