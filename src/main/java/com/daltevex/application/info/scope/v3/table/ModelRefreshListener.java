/*
 * Turns any column refresh event into a full data-changed notification on the table model and
 * ignores what the event contains.
 */
package com.daltevex.application.info.scope.v3.table;

final class ModelRefreshListener implements RefreshListener {
    final TableModel model;

    ModelRefreshListener(TableModel model) {
        this.model = model;
    }

    public void onRefresh(TableEvent event) {
        model.fireDataChanged();
    }
}
