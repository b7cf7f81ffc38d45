/*
 * Tracks pointer movement over the parallel canvas: every move or drag sets the hover model to the
 * nearest visible row, or -1 when none is found. While dragging, the selection follows the cursor
 * as well.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ParallelMotionListener extends MouseMotionAdapter {


    final ParallelHitTester view;
    private final ValueModel hoverModel;
    private final SelectionModel selectionModel;

    ParallelMotionListener(final ParallelHitTester view, final ValueModel hoverModel, final SelectionModel selectionModel) {
        this.view = view;
        this.hoverModel = hoverModel;
        this.selectionModel = selectionModel;
    }


    @Override
    public void mouseDragged(final MouseEvent event) {
        int row = view.findNearestIndex(event.getX(), event.getY());
        hoverModel.setValue(ParallelMotionListener.this, row);

        // With Control held, the add-or-remove mode chosen at press time through setActive decides
        // whether each row passed over is selected or deselected.
        if (row >= 0) {
            if (event.isControlDown()) {
                if (view.isActive()) {
                    selectionModel.select(ParallelMotionListener.this, row);
                } else {
                    selectionModel.deselect(ParallelMotionListener.this, row);
                }
            } else {
                // Without Control, the row becomes the only selection, and nothing changes when it
                // already is the single selected row.
                if (!selectionModel.isSelected(row) || selectionModel.getSelectedCount() > 1) {
                    selectionModel.clearSelection();
                    selectionModel.select(ParallelMotionListener.this, row);
                }
            }
        } else {
            // Dragging off every line clears the selection.
            selectionModel.clearSelection();
        }
    }

    @Override
    public void mouseMoved(final MouseEvent event) {
        int row = view.findNearestIndex(event.getX(), event.getY());
        hoverModel.setValue(ParallelMotionListener.this, row);
    }
}
