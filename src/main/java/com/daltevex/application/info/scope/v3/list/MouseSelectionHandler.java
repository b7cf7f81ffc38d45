/*
 * Handles presses on a list view and clears the highlight when the mouse enters or leaves. A press
 * takes focus, ignores rows outside the list, and then splits in two. A press the owner calls a
 * plain click works on the setSelected2 flags. Any other press works on the setSelected3 flags
 * with the same modifier rules as dragging.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseSelectionHandler extends MouseAdapter {

    final FilterListInputHandler owner;

    private final ListView view;

    private final SelectableList model;

    MouseSelectionHandler(final FilterListInputHandler owner, final ListView view, final SelectableList model) {
        this.owner = owner;
        this.view = view;
        this.model = model;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * <ul>
     * <li>Toggle click: selects only the one item, or all other items if it was the only one selected</li>
     * <li>Control toggle click: negates selection</li>
     * <li>Click on item name: removes all items and selects the one item</li>
     * <li>Shift click on item name: nothing</li>
     * <li>Control click on item name: negates selection</li>
     * </ul>
     */
    @Override
    public void mousePressed(MouseEvent event) {

        // Focus is requested before the range check, so even a press below the last row moves
        // keyboard focus to the view.
        view.requestFocus();

        final int index = view.getRowAt(event.getPoint());
        if (index < 0 || index >= model.getSize()) {
            return;
        }

        if (owner.isPlainClick(event)) {
            if (!event.isControlDown()) {
                // When every item is selected, the click keeps only the clicked one; for example,
                // with 4 of 4 selected, clicking row 2 clears rows 0, 1 and 3.
                if (model.getSelectedCount() == model.getSize()) {
                    for (int i = 0; i < model.getSize(); i++) {
                        if (index != i) {
                            model.setSelected2(this, i, false);
                        } else {
                            model.removeFilter(this, index);
                        }
                    }
                } else if (model.getSelectedCount() == 1 && model.isSelected2(index)) {
                    for (int i = 0; i < model.getSize(); i++) {
                        if (index != i) {
                            model.removeFilter(this, index);
                            model.setSelected2(this, i, true);
                        }
                    }
                } else {
                    // Otherwise the clicked item is selected and every other item is cleared.
                    model.setSelected2(this, index, true);
                    for (int i = 0; i < model.getSize(); i++) {
                        if (index != i) {
                            model.setSelected2(this, i, false);
                        } else {
                            model.removeFilter(this, index);
                        }
                    }
                }
            } else {
                // Ctrl on a plain click toggles only the clicked item.
                model.removeFilter(this, index);
                model.setSelected2(this, index, !model.isSelected2(index));
            }
            return;
        }

        // An item reported selected is left alone. With no modifiers, the other items are cleared
        // and the row's setSelected3 flag is flipped. Ctrl alone flips the flag without clearing,
        // and any other modifier does nothing.
        if (model.isSelected(index)) {
        } else if (event.isShiftDown() || event.isAltDown() || !event.isControlDown() || event.isMetaDown()) {
            // remove old selection
            if (event.isShiftDown() || event.isAltDown() || event.isControlDown() || event.isMetaDown()) {
                // do nothing
            } else {
                for (int i = 0; i < model.getSize(); i++) {
                    model.setAllSelected(this, false);
                    if (i != index) {
                        if (model.isSelected3(i)) {
                            model.setSelected3(this, i, false);
                        }
                    }
                }
                model.removeFilter(this, index);
                model.setSelected3(this, index, !model.isSelected3(index));
            }
        } else {
            // add
            model.removeFilter(this, index);
            model.setSelected3(this, index, !model.isSelected3(index));
        }
    }

    @Override
    public void mouseExited(MouseEvent event) {
        model.getHighlightModel().clear();
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        model.getHighlightModel().clear();
        view.requestFocus();
    }

}
