/*
 * Handles the Clean button that SummaryStep adds in advanced mode by passing a fixed name to the
 * dataset database's clean method.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.database.SimpleDatabaseModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CleanActionListener implements ActionListener {
    final SummaryStep panel;

    CleanActionListener(SummaryStep summaryStep) {
        panel = summaryStep;
    }

    /**
     * The cast throws ClassCastException when the database is not a SimpleDatabaseModel.
     */
    public void actionPerformed(ActionEvent e) {
        ((SimpleDatabaseModel) panel.dataset.getDatabase()).clean("worldmap5-noantartica");
    }
}
