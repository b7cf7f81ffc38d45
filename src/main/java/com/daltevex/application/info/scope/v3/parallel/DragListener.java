/*
 * Mouse motion handler for the parallel plot: moving the mouse sets the hover index to the nearest
 * line, and dragging also changes the selection. A Ctrl-drag relies on the selecting flag that
 * PressListener set on the shared ParallelSelector when the drag began.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter {
    private ParallelSelector parent;
    private CursorModel hover;
    private DataModel selection;

    DragListener(ParallelSelector parent, CursorModel hover, DataModel selection) {
        this.parent = parent;
        this.hover = hover;
        this.selection = selection;
    }

    @Override
    public final void mouseDragged(MouseEvent evt) {
        int index = parent.findNearestLine(evt.getX(), evt.getY());
        // Hover is set even when the index is -1, which clears it when no line qualifies.
        hover.setIndex(this, index);
        if (index >= 0) {
            // A Ctrl-drag adds or removes lines according to what the press decided, so one drag
            // only selects or only deselects.
            if (evt.isControlDown()) {
                if (parent.selecting) {
                    selection.select(this, index);
                } else {
                    selection.deselect(this, index);
                }
            } else if (!selection.isSelected(index) || selection.getSelectionCount() > 1) {
                selection.clearSelection();
                selection.select(this, index);
            }
        } else {
            // Dragging where no line qualifies clears the selection.
            selection.clearSelection();
        }
    }

    @Override
    public final void mouseMoved(MouseEvent evt) {
        int index = parent.findNearestLine(evt.getX(), evt.getY());
        hover.setIndex(this, index);
    }
}
