/*
 * Relays each row filter change to the table model as a refresh request for only the affected row,
 * which is passed as both ends of the range.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class FilterChangeListener implements RowFilterListener {
    final TableModel model;

    FilterChangeListener(TableModel model) {
        this.model = model;
    }

    public void filterChanged(RowFilterEvent event) {
        model.scheduleRefresh(event.getRow(), event.getRow());
    }
}
