/*
 * Creates a new group in the dataset model, reveals it in the attribute tree, and leaves selecting
 * it and opening its editor to SelectNewItemTask.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import com.daltevex.application.info.data.v3.renderer.RendererGroup;

class NewItemAction implements ActionListener {
    final AttributeSelectionPanel owner;

    NewItemAction(AttributeSelectionPanel attributeSelectionPanel) {
        owner = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        RendererGroup rendererGroup = owner.datasetModel.newGroup();
        owner.expandAndReveal(rendererGroup);
        // invokeLater makes the selection and the edit run only after this event has been fully
        // handled.
        SwingUtilities.invokeLater(new SelectNewItemTask(this, rendererGroup));
    }
}
