/*
 * Selects every row of the attribute table; the resulting selection change reaches
 * ListSelectionHandler, which enables the insert button when the table has rows.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener3 implements ActionListener {
    final AttributeSelectionPanel2 panel;

    SelectAllListener3(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.attributeTable.selectAll();
    }
}
