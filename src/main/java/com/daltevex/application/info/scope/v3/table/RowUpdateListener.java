/*
 * When the value model's row changes, fires a rows-updated event for the row it left and another
 * for the row it moved to; negative values, meaning no row, are skipped.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class RowUpdateListener implements ValueChangeListener {
    final TableModel model;

    RowUpdateListener(TableModel model) {
        this.model = model;
    }

    public void valueChanged(ValueChangeEvent event) {
        // Example: a move from row 3 to row 7 updates rows 3 and 7, while a move from -1 to 7
        // updates only row 7.
        int row = event.getOldValue();
        if (row >= 0) {
            model.fireTableRowsUpdated(row, row);
        }
        row = event.getModel().getValue();
        if (row >= 0) {
            model.fireTableRowsUpdated(row, row);
        }
    }
}
