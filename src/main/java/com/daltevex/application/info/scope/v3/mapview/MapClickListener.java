/*
 * Turns mouse presses on the map into selection changes. NearestShapeFinder resolves the press
 * point to a shape index, the relation model maps that index to a primary row, and the row is then
 * selected, toggled or made the only selection. A Control-press records in the shared finder
 * whether it added or removed the row, and MapDragListener reuses that choice during the drag.
 * Leaving the canvas clears focus by setting it to -1.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.RelationModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class MapClickListener implements MouseListener {
    final NearestShapeFinder hitTester;
    private final RelationModel indexMapper;
    private final RowFilter visibilityFilter;
    private final SelectionModel selectionModel;
    private final ValueModel focusModel;

    MapClickListener(NearestShapeFinder hitTester, RelationModel indexMapper, RowFilter visibilityFilter, SelectionModel selectionModel, ValueModel focusModel) {
        this.hitTester = hitTester;
        this.indexMapper = indexMapper;
        this.visibilityFilter = visibilityFilter;
        this.selectionModel = selectionModel;
        this.focusModel = focusModel;
    }

    public void mouseClicked(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
        final int shapeIndex = hitTester.nearestIndex(e.getX(), e.getY());
        if (shapeIndex >= 0) {
            final int i = indexMapper.getPrimaryRow(shapeIndex);
            // A negative row, meaning the shape has no primary row, passes this test but fails the
            // next one, so such a press changes nothing; rows hidden by the filter are ignored.
            if (i < 0 || visibilityFilter.isVisible(i)) {
                if (i >= 0) {
                    if (e.isControlDown()) {
                        hitTester.setMultiSelect(!selectionModel.isSelected(i));
                        if (hitTester.isMultiSelect()) {
                            selectionModel.select(this, i);
                        } else {
                            selectionModel.deselect(this, i);
                        }
                    } else {
                        // A plain press replaces the selection unless the row is already its only
                        // member; e.g. pressing row 5 while rows 2 and 5 are selected leaves just
                        // 5.
                        if (!selectionModel.isSelected(i) || selectionModel.getSelectedCount() > 1) {
                            selectionModel.clearSelection();
                            selectionModel.select(this, i);
                            hitTester.setMultiSelect(selectionModel.isSelected(i));
                        }
                    }
                }
            }
        } else {
            // With no shape index at all, as for an empty layer, the press clears the selection.
            selectionModel.clearSelection();
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        focusModel.setValue(this, -1);
    }
}
