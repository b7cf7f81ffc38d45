/*
 * Tracks the row under the mouse, and on drags it extends the selection. The hover row goes into
 * the scroll model's first index when the pointer is over the selector and into its second index
 * otherwise. The other index is set to -1, so only one index is active at a time.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragHandler extends MouseMotionAdapter {
    private FilterListModel model;
    private ListComponent component;

    DragHandler(MouseInputHandler mouseInputHandler, ListComponent component, FilterListModel model) {
        this.component = component;
        this.model = model;
    }

    @Override
    public final void mouseMoved(MouseEvent me) {
        // Moves have no range check, so a row value outside the list is stored in the scroll model
        // as given.
        final int idx = component.rowAt(me.getPoint());

        if (component.isOverSelector(me.getPoint())) {
            model.getScrollModel().setIndex(idx);
            model.getScrollModel().setSecondIndex(-1);
        } else {
            model.getScrollModel().setSecondIndex(idx);
            model.getScrollModel().setIndex(-1);
        }
    }

    @Override
    public final void mouseDragged(MouseEvent me) {
        int idx = component.rowAt(me.getPoint());
        // Drags past the rows are ignored entirely, including the hover update.
        if (idx < 0 || idx >= model.getRowCount()) {
            return;
        }

        if (component.isOverSelector(me.getPoint())) {
            model.getScrollModel().setIndex(idx);
            model.getScrollModel().setSecondIndex(-1);
        } else {
            model.getScrollModel().setSecondIndex(idx);
            model.getScrollModel().setIndex(-1);
        }

        // Rows already selected are left as they are, so dragging back over them changes nothing.
        if (!model.isSelected(idx)) {
            // Control alone adds the row to the selection. No modifiers first clears every other
            // row and then selects this one. Any other combination returns without selecting.
            if (me.isShiftDown() || me.isAltDown() || !me.isControlDown() || me.isMetaDown()) {
                if (!me.isShiftDown() && !me.isAltDown() && !me.isControlDown() && !me.isMetaDown()) {
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setAllSelected(this, false);
                        if (i != idx) {
                            if (model.isRowSelected(i)) {
                                model.setSelected(this, i, false);
                            }
                        }
                    }
                } else return;
            }

            model.setCursorSilently(this, idx);
            model.setSelected(this, idx, true);
        }
    }
}
