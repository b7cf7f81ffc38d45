/*
 * Selects every row of the attribute table; the resulting selection event enables the insert
 * button through AttributeSelectionChangeListener.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionListener;

class SelectAllListener2 implements ActionListener {
    final AttributeSelectionPanel panel;

    SelectAllListener2(AttributeSelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        panel.attributeTable.selectAll();
    }
}
