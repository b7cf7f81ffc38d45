/*
 * Applies a picked color to the current selection: on each color event it moves every selected row
 * to the front of the permutation, gives each the event's color index, then clears the selection.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.model2.ColorEvent;
import com.daltevex.application.info.scope.v3.model2.ColorListener;

final class SelectionApplyHandler implements ColorListener {
    final ApplyBinding owner;
    private final SelectionModel selectionModel;
    private final Permutation rowSetter;
    private final ColorScheme itemModel;

    SelectionApplyHandler(ApplyBinding owner, SelectionModel selectionModel, Permutation rowSetter, ColorScheme itemModel) {
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.rowSetter = rowSetter;
        this.itemModel = itemModel;
    }

    public void colorChanged(ColorEvent event) {
        // Example: with rows 2 and 5 selected, moveToFront runs for 2 and then 5, and only after
        // that do both rows get the event's color index.
        for (int n = 0; n < selectionModel.size(); n++) {
            if (selectionModel.isSelected(n)) {
                rowSetter.moveToFront(n);
            }
        }
        for (int n = 0; n < selectionModel.size(); n++) {
            if (selectionModel.isSelected(n)) {
                itemModel.setColorIndex(n, event.getIndex());
            }
        }
        // This must run last, since both loops read the selection; it fires one deselection event
        // for each cleared row.
        selectionModel.clearSelection();
    }
}
