/*
 * Applies mouse presses on the canvas to the selection using ShapeHitTester.hitTestAll, which
 * returns every visible index tied for the nearest shape center. A press with no candidate clears
 * the selection. Otherwise each tied index is processed in order with the same toggle-or-replace
 * rules as the map listener, and the multiSelect flag left on the shared hit tester steers
 * ScopeDragListener. Leaving the canvas sets focus to -1.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;

final class ScopeClickListener implements MouseListener {
    final ShapeHitTester hitTester;
    private final SelectionModel selectionModel;
    private final ValueModel focusModel;

    ScopeClickListener(ShapeHitTester hitTester, SelectionModel selectionModel, ValueModel focusModel) {
        this.hitTester = hitTester;
        this.selectionModel = selectionModel;
        this.focusModel = focusModel;
    }

    public void mouseClicked(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
        final List hits = hitTester.hitTestAll(e.getX(), e.getY());
        if (hits.isEmpty()) {
            selectionModel.clearSelection();
        } else {
            // Without Control, each tied index replaces the one before it, so only the last stays
            // selected; e.g. hits [3, 7] end with just 7 selected.
            for (final Iterator it = hits.iterator(); it.hasNext();) {
                final Integer index = (Integer) it.next();
                final int i = index.intValue();
                if (i >= 0) {
                    if (e.isControlDown()) {
                        hitTester.setMultiSelect(!selectionModel.isSelected(i));
                        if (hitTester.isMultiSelect()) {
                            selectionModel.select(this, i);
                        } else {
                            selectionModel.deselect(this, i);
                        }
                    } else {
                        if (!selectionModel.isSelected(i) || selectionModel.getSelectedCount() > 1) {
                            selectionModel.clearSelection();
                            selectionModel.select(this, i);
                            hitTester.setMultiSelect(selectionModel.isSelected(i));
                        }
                    }
                }
            }
        }
    }

    public void mouseReleased(final MouseEvent e) {
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
        focusModel.setValue(this, -1);
    }
}
