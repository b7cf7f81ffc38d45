/*
 * Mouse button handler for the parallel plot. A press selects the nearest line, toggles it when
 * Ctrl is held, or clears the selection when no line qualifies. Leaving the view clears the hover
 * index.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PressListener extends MouseAdapter {
    private ParallelSelector parent;
    private DataModel selection;
    private CursorModel hover;

    PressListener(ParallelSelector parent, DataModel selection, CursorModel hover) {
        this.parent = parent;
        this.selection = selection;
        this.hover = hover;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        int index = parent.findNearestLine(evt.getX(), evt.getY());
        if (index >= 0) {
            if (evt.isControlDown()) {
                // Records whether this Ctrl-press selects or deselects, so the drag that follows
                // keeps doing the same.
                parent.selecting = !selection.isSelected(index);
                if (parent.selecting) {
                    selection.select(this, index);
                } else {
                    selection.deselect(this, index);
                }
            } else if (!selection.isSelected(index) || selection.getSelectionCount() > 1) {
                selection.clearSelection();
                selection.select(this, index);
                // Sets the flag from whether the select took effect.
                parent.selecting = selection.isSelected(index);
            }
        } else {
            selection.clearSelection();
        }
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        // Hover is cleared only when the event point lies outside the component's bounds.
        if (!e.getComponent().contains(e.getPoint()))
            hover.setIndex(this, -1);
    }
}
