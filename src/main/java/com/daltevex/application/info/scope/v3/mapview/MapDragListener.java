/*
 * Handles pointer motion on the map. Moving updates the focused row, and dragging also grows or
 * trims the selection as the pointer crosses shapes. Both map the nearest shape index to a primary
 * row and skip rows hidden by the filter. A Control-drag adds or removes according to the mode
 * that MapClickListener stored in the shared NearestShapeFinder on the initial press.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.RelationModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class MapDragListener implements MouseMotionListener {
    final NearestShapeFinder hitTester;
    private final RelationModel indexMapper;
    private final RowFilter visibilityFilter;
    private final ValueModel focusModel;
    private final SelectionModel selectionModel;

    MapDragListener(NearestShapeFinder hitTester, RelationModel indexMapper, RowFilter visibilityFilter, ValueModel focusModel, SelectionModel selectionModel) {
        this.hitTester = hitTester;
        this.indexMapper = indexMapper;
        this.visibilityFilter = visibilityFilter;
        this.focusModel = focusModel;
        this.selectionModel = selectionModel;
    }

    public void mouseDragged(final MouseEvent e) {
        final int shapeIndex = hitTester.nearestIndex(e.getX(), e.getY());
        if (shapeIndex >= 0) {
            final int i = indexMapper.getPrimaryRow(shapeIndex);
            if (i < 0 || visibilityFilter.isVisible(i)) {
                // Focus is set before the selection changes, and it can receive a negative row
                // when the shape has no primary row.
                focusModel.setValue(this, i);
                if (i >= 0) {
                    if (e.isControlDown()) {
                        if (hitTester.isMultiSelect()) {
                            selectionModel.select(this, i);
                        } else {
                            selectionModel.deselect(this, i);
                        }
                    } else {
                        // This follows the same rule as a plain press: replace the selection
                        // unless the row is already its sole member.
                        if (!selectionModel.isSelected(i) || selectionModel.getSelectedCount() > 1) {
                            selectionModel.clearSelection();
                            selectionModel.select(this, i);
                        }
                    }
                } else {
                    // Dragging over a shape that has no primary row clears the selection.
                    selectionModel.clearSelection();
                }
            }
        }
    }

    public void mouseMoved(final MouseEvent e) {
        // Moving only changes focus; when no shape index is found, the previous focus stays.
        final int shapeIndex = hitTester.nearestIndex(e.getX(), e.getY());
        if (shapeIndex >= 0) {
            final int i = indexMapper.getPrimaryRow(shapeIndex);
            if (i < 0 || visibilityFilter.isVisible(i)) {
                focusModel.setValue(this, i);
            }
        }
    }
}
