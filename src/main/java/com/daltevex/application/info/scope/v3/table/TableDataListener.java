/*
 * Passes each change in the underlying data on as a full table-data-changed notification, since
 * the callback carries no detail about which rows changed.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.data.DataChangeListener;

final class TableDataListener implements DataChangeListener {
    final TableModel model;

    TableDataListener(TableModel model) {
        this.model = model;
    }

    public void dataChanged() {
        model.fireTableDataChanged();
    }
}
