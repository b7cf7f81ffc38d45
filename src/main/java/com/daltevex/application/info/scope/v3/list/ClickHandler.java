/*
 * Turns mouse presses on a list view into selection, highlight and cursor changes on the shared
 * model. A press outside the selector area, or one with Shift, Alt or Meta, works on selection. A
 * press over the selector works on highlights. Entering or leaving the component clears the scroll
 * model's hover state, and entering also takes keyboard focus.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickHandler extends MouseAdapter {
    private ListComponent component;
    private FilterListModel model;
    private MouseInputHandler handler;

    ClickHandler(MouseInputHandler mouseInputHandler, ListComponent component, FilterListModel model) {
        handler = mouseInputHandler;
        this.component = component;
        this.model = model;
    }

    @Override
    public final void mousePressed(MouseEvent me) {
        component.requestFocus();

        int idx = component.rowAt(me.getPoint());
        // Focus is taken first, so a press below the last row still focuses the list even though
        // nothing else happens.
        if (idx < 0 || idx >= model.getRowCount()) {
            return;
        }

        // The selector check reads the component held by MouseInputHandler, which is the same
        // component passed to this handler.
        if (me.isShiftDown() || me.isAltDown() || me.isMetaDown() || !handler.component.isOverSelector(me.getPoint())) {
            // A press on a row that is already selected changes nothing in this branch.
            if (!model.isSelected(idx)) {
                // Control alone toggles the pressed row without touching the other rows; other
                // modifier combinations do nothing here.
                if (!me.isShiftDown() && !me.isAltDown() && me.isControlDown() && !me.isMetaDown()) {
                    model.setCursorSilently(this, idx);
                    model.setSelected(this, idx, !model.isRowSelected(idx));
                } else if (!me.isShiftDown() && !me.isAltDown() && !me.isControlDown() && !me.isMetaDown()) {
                    // With no modifiers, every other selected row is deselected before the pressed
                    // row is selected.
                    for (int i = 0; i < model.getRowCount(); i++) {
                        model.setAllSelected(this, false);
                        if (i != idx) {
                            if (model.isRowSelected(i)) {
                                model.setSelected(this, i, false);
                            }
                        }
                    }

                    model.setCursorSilently(this, idx);
                    model.setSelected(this, idx, !model.isRowSelected(idx));
                }
            }

        } else {
            // Control over the selector flips only the pressed row's highlight.
            if (me.isControlDown()) {
                model.setCursorSilently(this, idx);
                model.setHighlighted(this, idx, !model.isHighlighted(idx));

            } else if (model.getSelectedCount() != model.getRowCount()) {
                // If the count is 1 and the pressed row is highlighted, every other row is
                // highlighted too. In a 5-row list where only row 2 is highlighted, pressing row 2
                // also highlights rows 0, 1, 3 and 4.
                if (model.getSelectedCount() == 1 && model.isHighlighted(idx)) {
                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (idx != i) {
                            model.setCursorSilently(this, idx);
                            model.setHighlighted(this, i, true);
                        }
                    }

                } else {
                    // Otherwise the pressed row becomes the only highlighted row.
                    model.setHighlighted(this, idx, true);

                    for (int i = 0; i < model.getRowCount(); i++) {
                        if (idx != i)
                            model.setHighlighted(this, i, false);
                        else
                            model.setCursorSilently(this, idx);
                    }
                }
            } else if (model.getSelectedCount() > 1) {
                // When the count equals the row count and is above 1, every row except the pressed
                // one loses its highlight.
                for (int i = 0; i < model.getRowCount(); i++) {
                    if (idx != i)
                        model.setHighlighted(this, i, false);
                    else
                        model.setCursorSilently(this, idx);
                }
            } else if (model.getRowCount() == 1) {
                // In a one-row list whose count equals 1, the highlight of every row flips based
                // on whether the cursor row is highlighted.
                model.setCursorSilently(this, idx);
                model.setAllHighlighted(this, !model.isCursorHighlighted());
            }
        }
    }

    @Override
    public final void mouseExited(MouseEvent me) {
        model.getScrollModel().clear();
    }

    @Override
    public final void mouseEntered(MouseEvent me) {
        model.getScrollModel().clear();
        component.requestFocus();
    }
}
