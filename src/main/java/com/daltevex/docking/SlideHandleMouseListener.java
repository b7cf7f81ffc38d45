/*
 * On a click, changes one side of the owner's split through owner.panel. With a middle component
 * and the first component shown, the side chosen by affectsFirst is set to computeMinSize of its
 * component; with the first absent or hidden, that side grows by the middle component's height
 * (vertical) or width. Without a middle component, only a first side is reset to its minimum.
 */
package com.daltevex.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SlideHandleMouseListener extends MouseAdapter {

    private SplitterPanel owner;

    SlideHandleMouseListener(SplitterPanel panel) {
        owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (owner.panel.middleComponent != null) {
            if (owner.panel.firstComponent != null && owner.panel.firstComponent.isVisible()) {
                if (owner.affectsFirst) {
                    owner.panel.setFirstSize(owner.computeMinSize(owner.panel.firstComponent));
                } else {
                    owner.panel.setLastSize(owner.computeMinSize(owner.panel.lastComponent));
                }
            } else {
                int size = owner.panel.vertical ? owner.panel.middleComponent.getHeight() : owner.panel.middleComponent.getWidth();
                if (!owner.affectsFirst) {
                    owner.panel.setLastSize(owner.panel.lastSize + size);
                } else {
                    owner.panel.setFirstSize(owner.panel.firstSize + size);
                }
            }
        } else {
            if (owner.affectsFirst) {
                owner.panel.setFirstSize(owner.computeMinSize(owner.panel.firstComponent));
            }
        }
    }
}
