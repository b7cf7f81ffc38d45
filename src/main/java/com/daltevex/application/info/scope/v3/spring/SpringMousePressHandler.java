/*
 * Handles left-button presses on a spring component: it picks the nearest visible item and updates
 * the selection. It also records on the shared SpringSelector whether the gesture adds or removes,
 * so SpringMouseMotionHandler continues in the same mode while dragging. Leaving the component
 * clears the hover index.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SpringMousePressHandler extends MouseAdapter {

    SpringMousePressHandler(SpringSelector selector, SelectionModel selection, SpringComponent component) {
        this.selector = selector;
        this.selection = selection;
        this.component = component;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only presses with button 1 in the modifiers change the selection; other buttons do
        // nothing here.
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
            int i = selector.findNearest(e.getX(), e.getY());

            if (i >= 0) {
                if (!e.isControlDown()) {
                    if ((!selection.isSelected(i)) || (selection.getSelectedCount() > 1)) {
                        selection.clearSelection();
                        selection.select(this, i);
                        // Stores whether the item ended up selected, which sets the mode for a
                        // following Ctrl-drag.
                        selector.setAdditiveSelection(selection.isSelected(i));
                    }
                } else {
                    // Ctrl-press toggles: an unselected item switches the mode to adding, a
                    // selected one to removing, and the same mode then holds for the drag.
                    selector.setAdditiveSelection(!selection.isSelected(i));

                    if (selector.isAdditiveSelection()) {
                        selection.select(this, i);
                    } else {
                        selection.deselect(this, i);
                    }
                }
            } else {
                selection.clearSelection();
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // -1 means no item is hovered.
        component.setHoverIndex(-1);
    }

    final SpringSelector selector;
    private final SelectionModel selection;
    private final SpringComponent component;
}
