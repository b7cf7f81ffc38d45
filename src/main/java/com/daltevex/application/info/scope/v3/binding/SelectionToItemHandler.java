/*
 * For each selection event, mirrors that one row's selection into the color scheme by calling
 * select or deselect on the scheme for the row.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.selection.SelectionEvent;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

final class SelectionToItemHandler implements SelectionListener {
    final SelectionSyncBinding owner;
    private final SelectionModel selectionModel;
    private final ColorScheme itemModel;

    SelectionToItemHandler(SelectionSyncBinding owner, SelectionModel selectionModel, ColorScheme itemModel) {
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.itemModel = itemModel;
    }

    public void onSelectionChanged(SelectionEvent e) {
        // Reads the model's current state rather than the event's flag, so the scheme follows
        // whatever the row holds when the event arrives.
        if (selectionModel.isSelected(e.getIndex())) {
            itemModel.select(e.getIndex());
        } else {
            itemModel.deselect(e.getIndex());
        }
    }
}
