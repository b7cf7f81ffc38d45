/*
 * Sends the attribute table's selected row indices to the owning panel's insertSelected under the
 * fixed name "Theme", without checking for an empty selection.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThemeAction implements ActionListener {
    final MapSetupPanel owner;

    ThemeAction(MapSetupPanel mapSetupPanel) {
        owner = mapSetupPanel;
    }

    public void actionPerformed(ActionEvent event) {
        int selectedRows[] = owner.attributeTable.getSelectedRows();
        owner.insertSelected(selectedRows, "Theme");
    }
}
