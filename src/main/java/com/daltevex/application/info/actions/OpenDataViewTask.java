/*
 * Runnable that wraps a loaded DataTable in a DatasetModel built with the owning action's model
 * settings, and opens it in that model with null as open's first argument.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.DatasetModel;
import com.daltevex.data.DataTable;

final class OpenDataViewTask implements Runnable {
    final IndicatorLoadTask owner;
    private final DataTable data;

    OpenDataViewTask(IndicatorLoadTask owner, DataTable data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        owner.action.model.open(null, new DatasetModel(owner.action.model.getSettings(), data));
    }
}
