/*
 * Mirrors SlideHandleMouseListener with the visibility test inverted: with a middle component
 * present, a missing or hidden first component sends the chosen side to computeMinSize, while a
 * shown one makes it grow by the middle component's extent.
 */
package com.daltevex.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click handler that grows one side of the owner's split, either restoring it through computeMinSize
 * or adding the middle component's extent to it.
 */
final class SlideResizeMouseListener extends MouseAdapter {

    private SplitterPanel owner;

    SlideResizeMouseListener(SplitterPanel panel) {
        owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        if (owner.panel.middleComponent != null) {
            if (owner.panel.firstComponent == null || !owner.panel.firstComponent.isVisible()) {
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
            // With no middle component, only a first-side owner grows, by the last component's
            // height in a vertical split or its width otherwise; for example firstSize 200 and a
            // last component 150 wide give setFirstSize(350).
            int size = owner.panel.vertical ? owner.panel.lastComponent.getHeight() : owner.panel.lastComponent.getWidth();
            if (owner.affectsFirst) {
                owner.panel.setFirstSize(owner.panel.firstSize + size);
            }
        }
    }
}
