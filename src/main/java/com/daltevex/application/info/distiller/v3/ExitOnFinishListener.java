/*
 * Handles the finish page: Previous returns to the save page, and Next ends the process with exit
 * status 0.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.ActionToolbar;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ExitOnFinishListener implements WizardListener {
    final Wizard wizard;
    final ActionToolbar savePage;
    final Distiller runner;

    ExitOnFinishListener(Distiller runner, Wizard wizard, ActionToolbar savePage) {
        this.runner = runner;
        this.wizard = wizard;
        this.savePage = savePage;
    }

    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, savePage);
    }

    public void next(NavigationEvent navigationevent) {
        // Stops the JVM at once, so no wizard code runs after Next on the finish page.
        System.exit(0);
    }
}
