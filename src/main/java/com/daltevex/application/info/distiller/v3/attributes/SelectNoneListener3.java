/*
 * Clears the attribute table selection; the change reaches ListSelectionHandler, so updateButtons
 * then disables the insert button.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectNoneListener3 implements ActionListener {
    final AttributeSelectionPanel2 panel;

    SelectNoneListener3(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.attributeTable.clearSelection();
    }
}
