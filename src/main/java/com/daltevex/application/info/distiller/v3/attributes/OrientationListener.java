/*
 * Keeps the root group's orientation in step with the panel's vertical check box. On any state
 * change of the box, the root is set to vertical when the box is ticked and to horizontal
 * otherwise.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerGroup;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OrientationListener implements ChangeListener {

    final ViewInitializer owner;

    OrientationListener(ViewInitializer owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        // The model's root must be a DistillerGroup, or the cast fails.
        if (owner.panel.verticalCheckBox.isSelected()) {
            ((DistillerGroup) owner.panel.attributeModel.getRoot()).setOrientation("vertical");
        } else {
            ((DistillerGroup) owner.panel.attributeModel.getRoot()).setOrientation("horizontal");
        }
    }
}
