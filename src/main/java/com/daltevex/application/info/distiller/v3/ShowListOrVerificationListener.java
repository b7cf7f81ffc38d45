/*
 * Handles the general properties page: Previous returns to the verification page, and Next moves
 * on to the list page.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.distiller.v3.attributes.DatasetAttributePanel;
import com.daltevex.application.info.distiller.v3.attributes.SummaryStep;
import com.daltevex.util.wizard.NavigationEvent;
import com.daltevex.util.wizard.Wizard;
import com.daltevex.util.wizard.WizardListener;

class ShowListOrVerificationListener implements WizardListener {
    final Wizard wizard;
    final SummaryStep verificationPage;
    final DatasetAttributePanel listPage;
    final Distiller runner;

    ShowListOrVerificationListener(Distiller runner, Wizard wizard, SummaryStep verificationPage, DatasetAttributePanel listPage) {
        this.runner = runner;
        this.wizard = wizard;
        this.verificationPage = verificationPage;
        this.listPage = listPage;
    }

    /**
     * The verification page still holds the model ReplaceDataListener set, so its tables show the
     * same data as before.
     */
    public void previous(NavigationEvent navigationevent) {
        wizard.showPage(this, verificationPage);
    }

    public void next(NavigationEvent navigationevent) {
        wizard.showPage(this, listPage);
    }
}
