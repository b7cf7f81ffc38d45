/*
 * Recomputes the panel's button states through updateButtonStates whenever the tree selection
 * changes.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionRefresher implements TreeSelectionListener {

    final ViewInitializer owner;

    TreeSelectionRefresher(ViewInitializer owner) {
        this.owner = owner;
    }

    public void valueChanged(TreeSelectionEvent e) {
        owner.panel.updateButtonStates();
    }
}
