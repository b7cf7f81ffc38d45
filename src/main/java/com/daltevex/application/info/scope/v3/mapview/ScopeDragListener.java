/*
 * Handles pointer motion on the canvas using ShapeHitTester.nearestIndex, which already skips rows
 * hidden by the filter. Moving sets the focus to the nearest visible index. Dragging also sets
 * focus, then adds, removes or replaces the selection. A Control-drag follows the multiSelect mode
 * that ScopeClickListener left on the shared hit tester when the press happened.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class ScopeDragListener implements MouseMotionListener {
    final ShapeHitTester hitTester;
    private final ValueModel focusModel;
    private final SelectionModel selectionModel;

    ScopeDragListener(ShapeHitTester hitTester, ValueModel focusModel, SelectionModel selectionModel) {
        this.hitTester = hitTester;
        this.focusModel = focusModel;
        this.selectionModel = selectionModel;
    }

    public void mouseDragged(final MouseEvent e) {
        final int i = hitTester.nearestIndex(e.getX(), e.getY());
        if (i >= 0) {
            focusModel.setValue(this, i);
            if (i >= 0) {
                if (e.isControlDown()) {
                    if (hitTester.isMultiSelect()) {
                        selectionModel.select(this, i);
                    } else {
                        selectionModel.deselect(this, i);
                    }
                } else {
                    if (!selectionModel.isSelected(i) || selectionModel.getSelectedCount() > 1) {
                        selectionModel.clearSelection();
                        selectionModel.select(this, i);
                    }
                }
            } else {
                selectionModel.clearSelection();
            }
        }
    }

    public void mouseMoved(final MouseEvent e) {
        final int i = hitTester.nearestIndex(e.getX(), e.getY());
        // When no visible geometry has a shape the index is -1, and the previous focus is left as
        // it was.
        if (i >= 0) {
            focusModel.setValue(this, i);
        }
    }
}
