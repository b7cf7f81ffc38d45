/*
 * Mirrors a geo view's single selection into the shared cursor model. A selected item moves the
 * cursor to the rank of the ColumnOrder in the event's new value, and an empty selection sets -1,
 * meaning no index.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.data.table.ColumnOrder;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.impl.SingleSelectionEvent;

final class GeoSelectionHandler implements SingleSelectionListener {

    GeoSelectionHandler(MGeoPlugin plugin, CursorModel model) {
        this.selectionModel = model;
    }

    @Override
    public final void singleSelectionChanged(SingleSelectionEvent e) {
        if (e.getModel().hasSelection()) {
            selectionModel.setIndex(this, ((ColumnOrder) e.getNewValue()).rank());
        } else {
            selectionModel.setIndex(this, -1);
        }
    }

    
    private CursorModel selectionModel;

}
