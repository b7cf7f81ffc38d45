/*
 * Turns a press near a line into a selection change on the nearest row and clears the hover row
 * when the pointer leaves the canvas. Through setActive it records on the hit tester whether the
 * press added or removed a row, which ParallelMotionListener reuses while dragging.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ParallelPressListener extends MouseAdapter {


    final ParallelHitTester view;
    private final SelectionModel selectionModel;
    private final ValueModel hoverModel;

    ParallelPressListener(final ParallelHitTester view, final SelectionModel selectionModel, final ValueModel hoverModel) {
        this.view = view;
        this.selectionModel = selectionModel;
        this.hoverModel = hoverModel;
    }

    @Override
    public void mousePressed(final MouseEvent event) {
        final int row = view.findNearestIndex(event.getX(), event.getY());
        if (row >= 0) {
            if (event.isControlDown()) {
                // Control-press toggles: an unselected row becomes selected with active true, and
                // a selected row is deselected with active false.
                view.setActive(!selectionModel.isSelected(row));
                if (view.isActive()) {
                    selectionModel.select(ParallelPressListener.this, row);
                } else {
                    selectionModel.deselect(ParallelPressListener.this, row);
                }
            } else if (!selectionModel.isSelected(row) || selectionModel.getSelectedCount() > 1) {
                selectionModel.clearSelection();
                selectionModel.select(ParallelPressListener.this, row);
                // Records whether the replacement selected the row, so a following drag keeps
                // selecting.
                view.setActive(selectionModel.isSelected(row));
            }
        } else {
            selectionModel.clearSelection();
        }
    }

    @Override
    public void mouseExited(final MouseEvent event) {
        // Exit events whose point still lies inside the component keep the hover row.
        if (!event.getComponent().contains(event.getPoint())) {
            hoverModel.setValue(ParallelPressListener.this, -1);
        }
    }

}
