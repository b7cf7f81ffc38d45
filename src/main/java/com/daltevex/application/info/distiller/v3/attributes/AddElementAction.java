/*
 * Handles the add action by appending a new group to the panel's attribute model and revealing
 * that group in the tree table.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class AddElementAction implements ActionListener {

    final DatasetAttributePanel owner;

    AddElementAction(DatasetAttributePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DistillerGroup group = owner.attributeModel.addGroup();
        owner.revealNode(group);
        // Selection and editing are queued with invokeLater, so they run only after this handler
        // has returned.
        SwingUtilities.invokeLater(new SelectPathRunnable(this, group));
    }
}
