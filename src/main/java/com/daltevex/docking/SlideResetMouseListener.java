/*
 * Click handler that asks its SplitterPanel owner to balanceSizes, whatever button or click count
 * produced the event.
 */
package com.daltevex.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SlideResetMouseListener extends MouseAdapter {

    private SplitterPanel owner;

    SlideResetMouseListener(SplitterPanel panel) {
        owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.balanceSizes();
    }
}
