/*
 * Tracks the mouse over a spring component. Every move or drag sets the hover index to the nearest
 * visible item. Drags also extend or trim the selection, reusing the add-or-remove mode that the
 * press handler stored on the shared SpringSelector.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SpringMouseMotionHandler extends MouseMotionAdapter {

    SpringMouseMotionHandler(SpringSelector selector, SpringComponent component, SelectionModel selection) {
        this.selector = selector;
        this.component = component;
        this.selection = selection;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        int i = selector.findNearest(e.getX(), e.getY());
        component.setHoverIndex(i);
        // Drags that the platform reports as popup triggers only update the hover index and leave
        // the selection alone.
        if (!e.isPopupTrigger()) {
            if (i >= 0) {
                if (!e.isControlDown()) {
                    // Without Ctrl, the drag makes the nearest item the only selection; if it
                    // already is the only selected item, nothing is changed. Example: with items 2
                    // and 5 selected, dragging over 5 finds a count of 2, so the selection becomes
                    // just 5.
                    if ((!selection.isSelected(i)) || (selection.getSelectedCount() > 1)) {
                        selection.clearSelection();
                        selection.select(this, i);
                    }
                } else {
                    // With Ctrl, the mode fixed at mouse press decides: after a Ctrl-press that
                    // selected an item the drag keeps adding, and after one that deselected it
                    // keeps removing.
                    if (selector.isAdditiveSelection()) {
                        selection.select(this, i);
                    } else {
                        selection.deselect(this, i);
                    }
                }
            } else {
                // findNearest gives -1 when no visible item is found, and dragging there clears
                // the selection.
                selection.clearSelection();
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int i = selector.findNearest(e.getX(), e.getY());
        component.setHoverIndex(i);
    }

    final SpringSelector selector;
    private final SpringComponent component;
    private final SelectionModel selection;
}
