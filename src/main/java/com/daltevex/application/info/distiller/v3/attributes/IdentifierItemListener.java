/*
 * Copies the identifier combo's item into the DataSetupPanel's dataset on every item event.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class IdentifierItemListener implements ItemListener {
    final DataSetupPanel owner;

    IdentifierItemListener(DataSetupPanel setupPanel) {
        owner = setupPanel;
    }

    /**
     * Runs for the deselected item and then the selected one, so the dataset ends up holding the
     * new selection.
     */
    public void itemStateChanged(ItemEvent e) {
        final String item = (String) e.getItem();
        owner.dataset.setIdentifier(item);
    }
}
