/*
 * Refreshes the attribute panel's button states whenever the row selection of the
 * available-attributes table changes, reaching the panel through the TreeInitializer that
 * registered this listener.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AttributeSelectionChangeListener implements ListSelectionListener {
    final TreeInitializer owner;

    AttributeSelectionChangeListener(TreeInitializer owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.owner.updateButtonStates();
    }
}
