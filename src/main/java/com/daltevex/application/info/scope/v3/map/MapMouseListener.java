/*
 * Turns mouse presses on the map into selection changes and clears the hover cursor when the mouse
 * leaves. A press gathers every filter-passing shape tied for nearest. A plain press makes each
 * one the sole selection in turn, so only the last tied row stays selected. A ctrl-press toggles
 * each, and a press that hits nothing clears the selection.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

final class MapMouseListener implements MouseListener {

    private DataModel selectionModel;
    private CursorModel hoverModel;
    private MapController controller;

    MapMouseListener(MapController mapController, DataModel selectionModel, CursorModel hoverModel) {
        this.controller = mapController;
        this.selectionModel = selectionModel;
        this.hoverModel = hoverModel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        List index = controller.findAllNearest(e.getX(), e.getY());
        if (!index.isEmpty()) {
            for (Object anIndex : index) {
                Integer i = (Integer) anIndex;
                if (i >= 0) {
                    if (!e.isControlDown()) {
                        // Pressing the only selected row leaves the selection and the additive
                        // flag as they were.
                        if (!selectionModel.isSelected(i) || selectionModel.getSelectedCount() > 1) {
                            selectionModel.clearSelection();
                            selectionModel.select(this, i);
                            controller.additive = selectionModel.isSelected(i);
                        }
                    } else {
                        // Records whether this ctrl-press selects or deselects, so a following
                        // ctrl-drag keeps doing the same.
                        controller.additive = !selectionModel.isSelected(i);
                        if (controller.additive) {
                            selectionModel.select(this, i);
                        } else {
                            selectionModel.deselect(this, i);
                        }
                    }
                }
            }
        } else {
            selectionModel.clearSelection();
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        hoverModel.setCursor(this, -1);
    }

}
