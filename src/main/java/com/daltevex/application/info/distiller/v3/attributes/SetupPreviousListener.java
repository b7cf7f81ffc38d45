/*
 * Fires a backward navigation event from the setup panel, carrying the dataset that the form's
 * listeners have been writing into.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetupPreviousListener implements ActionListener {
    final DataSetupPanel owner;

    SetupPreviousListener(DataSetupPanel setupPanel) {
        owner = setupPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.firePrevious(new NavigationEvent(this, owner.getDataset()));
    }
}
