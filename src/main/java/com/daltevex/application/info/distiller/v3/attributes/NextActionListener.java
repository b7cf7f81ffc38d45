/*
 * Moves forward from the summary step, first copying the built data table back into the dataset.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextActionListener implements ActionListener {
    final SummaryStep panel;

    NextActionListener(SummaryStep summaryStep) {
        panel = summaryStep;
    }

    public void actionPerformed(ActionEvent e) {
        // Runs before fireNext so the next screen receives the updated data source.
        panel.applyDataModel();
        panel.fireNext(new NavigationEvent(this, panel.getDataset()));
    }
}
