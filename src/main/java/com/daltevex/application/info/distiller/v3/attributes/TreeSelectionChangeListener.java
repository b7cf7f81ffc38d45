/*
 * Refreshes the panel's button states whenever the tree-table selection changes, reaching
 * AttributeSelectionPanel through the owner field of the TreeInitializer that registered this
 * listener.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionChangeListener implements TreeSelectionListener {
    final TreeInitializer owner;

    TreeSelectionChangeListener(TreeInitializer owner) {
        this.owner = owner;
    }

    public void valueChanged(TreeSelectionEvent e) {
        owner.owner.updateButtonStates();
    }
}
