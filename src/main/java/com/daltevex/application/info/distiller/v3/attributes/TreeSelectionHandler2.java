/*
 * Updates the panel's buttons on every tree selection change, so remove and move are enabled only
 * while a tree path is selected; it reaches the panel through the setup task.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler2 implements TreeSelectionListener {
    final TableSetupTask setup;

    TreeSelectionHandler2(TableSetupTask tableSetupTask) {
        this.setup = tableSetupTask;
    }

    public void valueChanged(TreeSelectionEvent e) {
        setup.panel.updateButtons();
    }
}
