/*
 * For each attribute node directly under the configuration root, collects the ids of all its group
 * children and passes them, with the attribute's name, to the owning panel's insertSelected, once
 * per attribute.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.data.v3.config.ElementNode;
import com.daltevex.application.info.data.v3.config.GroupNode;

class ApplyAllGroupsAction implements ActionListener {
    final MapSetupPanel owner;

    ApplyAllGroupsAction(MapSetupPanel mapSetupPanel) {
        owner = mapSetupPanel;
    }

    public void actionPerformed(ActionEvent event) {
        ElementNode rootNode = (ElementNode) owner.mapConfig.getRoot();
        for (int i = 0; i < owner.mapConfig.childCount(rootNode); i++) {
            AttributeNode attributeNode = (AttributeNode) owner.mapConfig.getChild(rootNode, i);
            // The array is sized from the child count before the inner loop, so each slot gets a
            // group id. An attribute with no groups still gets an empty array and an
            // insertSelected call.
            int ids[] = new int[owner.mapConfig.childCount(attributeNode)];
            for (int j = 0; j < owner.mapConfig.childCount(attributeNode); j++) {
                GroupNode groupNode = (GroupNode) owner.mapConfig.getChild(attributeNode, j);
                ids[j] = groupNode.getId();
            }

            owner.insertSelected(ids, attributeNode.getName());
        }
    }
}
