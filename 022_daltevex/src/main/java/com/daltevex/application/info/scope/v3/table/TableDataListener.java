package com.daltevex.application.info.scope.v3.table;

import com.daltevex.data.DataTableEvent;
import com.daltevex.data.DataTableListener;

/**
 * Passes changes in the underlying data on as Swing table model events.
 */
final class TableDataListener implements DataTableListener {
    final TableModel model;

    TableDataListener(TableModel model) {
        this.model = model;
    }

    public void dataChanged(DataTableEvent event) {
        model.fireTableDataChanged();
    }

    public void structureChanged(DataTableEvent event) {
        model.fireTableStructureChanged();
    }
}
