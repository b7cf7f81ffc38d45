/*
 * Handles the create-group button: the model creates a group node and the tree scrolls to it at
 * once. Selecting and editing the node are then queued on the event thread through SelectPathTask,
 * which in turn queues the cell edit.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.config.AttributeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CreateGroupListener implements ActionListener {
    final AttributeSelectionPanel2 panel;

    CreateGroupListener(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void actionPerformed(ActionEvent e) {
        final AttributeNode rootNode = panel.dataModel.createGroup();
        panel.scrollToNode(rootNode);
        SwingUtilities.invokeLater(new SelectPathTask(this, rootNode));
    }
}
