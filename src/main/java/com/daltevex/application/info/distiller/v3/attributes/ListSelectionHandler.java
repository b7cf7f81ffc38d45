/*
 * Keeps the panel's button states in step with the attribute table: each selection change calls
 * updateButtons, which this handler reaches through the setup task that registered it.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {
    final TableSetupTask setup;

    ListSelectionHandler(TableSetupTask tableSetupTask) {
        this.setup = tableSetupTask;
    }

    public void valueChanged(ListSelectionEvent e) {
        setup.panel.updateButtons();
    }
}
