/*
 * Reacts to mouse motion over a list view. A move updates the highlight model: over the check area
 * the row becomes the filter index, elsewhere the text index, and the other index is set to -1. A
 * drag applies the same highlight and then acts on a row that isSelected reports unselected. With
 * no modifiers it selects only that row, and with Ctrl alone it adds the row.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MouseDragHandler extends MouseMotionAdapter {

    final FilterListInputHandler owner;

    private final ListView view;

    private final SelectableList model;

    MouseDragHandler(final FilterListInputHandler owner, final ListView view, final SelectableList model) {
        this.owner = owner;
        this.view = view;
        this.model = model;
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        // Unlike mouseDragged, this does no range check, so rows outside the list reach the
        // highlight model as they are.
        final int index = view.getRowAt(event.getPoint());
        if (view.isInCheckArea(event.getPoint())) {
            model.getHighlightModel().setFilterIndex(index);
            model.getHighlightModel().setTextIndex(-1);
        } else {
            model.getHighlightModel().setTextIndex(index);
            model.getHighlightModel().setFilterIndex(-1);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * <ul>
     * <li>Drag without modifier keys selects only the item under the mouse</li>
     * <li>Drag with Ctrl key adds the item under the mouse</li>
     * </ul>
     */
    @Override
    public void mouseDragged(MouseEvent event) {

        final int index = view.getRowAt(event.getPoint());
        // Drags outside the rows are ignored entirely, including the highlight.
        if (index < 0 || index >= model.getSize()) {
            return;
        }

        if (view.isInCheckArea(event.getPoint())) {
            model.getHighlightModel().setFilterIndex(index);
            model.getHighlightModel().setTextIndex(-1);
        } else {
            model.getHighlightModel().setTextIndex(index);
            model.getHighlightModel().setFilterIndex(-1);
        }

        // A row already reported selected is left as it is, so dragging back over selected rows
        // changes nothing.
        if (model.isSelected(index)) {
        } else if (event.isShiftDown() || event.isAltDown() || !event.isControlDown() || event.isMetaDown()) {
            // remove old selection
            if (event.isShiftDown() || event.isAltDown() || event.isControlDown() || event.isMetaDown()) {
                // do nothing
            } else {
                // simple selection
                for (int i = 0; i < model.getSize(); i++) {
                    // setAllSelected(false) runs on every pass. Each other row's set setSelected3
                    // flag is then cleared, and the dragged row is selected last.
                    model.setAllSelected(this, false);
                    if (i != index) {
                        if (model.isSelected3(i)) {
                            model.setSelected3(this, i, false);
                        }
                    }
                }
                model.removeFilter(this, index);
                model.setSelected3(this, index, true);
            }
        } else {
            // add
            model.removeFilter(this, index);
            model.setSelected3(this, index, true);
        }
    }

}
