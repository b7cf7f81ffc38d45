/*
 * Updates hover and selection from mouse motion, using the controller's nearest filter-passing
 * shape. Moving only moves the hover cursor. Dragging also changes the selection: with ctrl held
 * it selects or deselects each shape passed over, following the additive flag set by the press;
 * without ctrl it makes that shape the sole selection.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class MapMouseMotionListener implements MouseMotionListener {

    private CursorModel hoverModel;
    private DataModel selectionModel;
    private MapController controller;

    MapMouseMotionListener(MapController mapController, CursorModel hoverModel, DataModel selectionModel) {
        this.controller = mapController;
        this.hoverModel = hoverModel;
        this.selectionModel = selectionModel;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        int index = controller.findNearest(e.getX(), e.getY());
        if (index >= 0) {
            hoverModel.setCursor(this, index);
            if (index >= 0) {
                if (e.isControlDown()) {
                    if (controller.additive) {
                        selectionModel.select(this, index);
                    } else {
                        selectionModel.deselect(this, index);
                    }
                } else if (!selectionModel.isSelected(index) || selectionModel.getSelectedCount() > 1) {
                    selectionModel.clearSelection();
                    selectionModel.select(this, index);
                }
            } else {
                selectionModel.clearSelection();
            }
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        int index = controller.findNearest(e.getX(), e.getY());
        // When nothing qualifies, the previous hover cursor stays; only leaving the panel clears
        // it.
        if (index >= 0) {
            hoverModel.setCursor(this, index);
        }
    }

}
