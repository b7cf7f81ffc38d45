package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Once a layout is computed, names the observation under the mouse in the view's tool tip.
 */
class ViewMouseListener extends MouseAdapter {
    final ProgressDialog2 owner;

    ViewMouseListener(ProgressDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        final int row = owner.view.rowAt(e.getX(), e.getY());
        // A negative row means no observation under the mouse, and a null tip hides the tool tip.
        // Rows are shown counting from 1, so row 0 reads "Observation 1".
        owner.view.setToolTipText(row >= 0 ? "Observation " + (row + 1) : null);
    }
}
