/*
 * Fires a forward navigation event from the setup panel, carrying its dataset as already updated
 * by the form's listeners.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetupNextListener implements ActionListener {
    final DataSetupPanel owner;

    SetupNextListener(DataSetupPanel setupPanel) {
        owner = setupPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.fireNext(new NavigationEvent(this, owner.getDataset()));
    }
}
