/*
 * Each time the Refresh box is clicked, copies its ticked state into the dialog, turning view
 * redraws on progress events on or off.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class RefreshToggleListener implements ActionListener {

    final JCheckBox checkBox;
    final ProgressDialog2 owner;

    RefreshToggleListener(ProgressDialog2 owner, JCheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    public void actionPerformed(ActionEvent e) {
        owner.setRefreshEnabled(checkBox.isSelected());
    }
}
