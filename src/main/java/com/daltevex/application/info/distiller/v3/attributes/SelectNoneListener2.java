/*
 * Clears the attribute table's row selection; the resulting selection event disables the insert
 * button through AttributeSelectionChangeListener.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionListener;

class SelectNoneListener2 implements ActionListener {
    final AttributeSelectionPanel panel;

    SelectNoneListener2(AttributeSelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final java.awt.event.ActionEvent evt) {
        panel.attributeTable.clearSelection();
    }
}
