/*
 * Handles the file chooser page: Previous returns to the welcome page, and Next passes the chosen
 * file and filter to the FileLoader, shows the loader page and starts loading on a background
 * thread.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.loader.FileLoader;
import com.daltevex.util.wizard.FileSelectionPage;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;
import com.daltevex.util.wizard.WizardPage;

class LoadDataListener implements WizardListener {
    final Wizard wizard;
    final WizardPage welcomePage;
    final FileLoader loadingWizard;
    final FileSelectionPage loadingPage;
    final Distiller runner;

    LoadDataListener(Distiller runner, Wizard wizard, WizardPage welcomePage, FileLoader loadingWizard, FileSelectionPage loadingPage) {
        this.runner = runner;
        this.wizard = wizard;
        this.welcomePage = welcomePage;
        this.loadingWizard = loadingWizard;
        this.loadingPage = loadingPage;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, welcomePage);
    }

    public void next(NavigationEvent navigationevent) {
        // File and filter are set before the page is shown and the thread started, so the loader
        // reads them when it runs.
        loadingWizard.setFile(loadingPage.getSelectedFile());
        loadingWizard.setFileFilter(loadingPage.getSelectedFileFilter());
        wizard.showPage(this, loadingWizard);
        // A low-priority thread keeps the event thread free to paint the loader page while the
        // file is read.
        Thread t = new Thread(loadingWizard);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
