/*
 * Turns mouse drags and moves over the panel into selection and hover changes. A drag inside the
 * bar area selects the row closest to the pointer, adding to the selection while Control is held,
 * and clears the selection when no row is found. A plain move only reports the closest row to the
 * hover model, which may be null.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class HoverDragListener extends MouseMotionAdapter {

    final RangeSliderPanel panel;
    private final SelectionModel selection;
    private final ValueModel hoverModel;

    HoverDragListener(RangeSliderPanel panel, SelectionModel selection, ValueModel hoverModel) {
        this.panel = panel;
        this.selection = selection;
        this.hoverModel = hoverModel;

    }

    @Override
    public void mouseDragged(MouseEvent event) {
        // Set on every drag, even outside the bar. HoverMouseListener reads it on release and exit
        // to keep or hide the labels.
        panel.needsLayout = true;
        int x = event.getX();
        int y = event.getY();
        if (panel.barBounds.contains(x, y)) {
            int row = panel.findClosestRow(x, y);
            // A negative row means no row was found. The selection is then cleared and the
            // negative value still goes to the hover model.
            if (row >= 0) {
                if (!event.isControlDown()) {
                    this.selection.clearSelection();
                }
                this.selection.select(this, row);
            } else {
                this.selection.clearSelection();
            }
            if (hoverModel != null) {
                hoverModel.setValue(this, row);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        if (hoverModel != null) {
            // The row is passed on even when negative, so the hover model also hears when the
            // pointer is over no row.
            int row = panel.findClosestRow(event.getX(), event.getY());
            hoverModel.setValue(this, row);
        }
    }

}
