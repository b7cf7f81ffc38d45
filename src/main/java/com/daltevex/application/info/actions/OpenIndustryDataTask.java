/*
 * Runnable that wraps a DataTable from a StatisticsTask in a DatasetModel built with the browser
 * scope's settings, and opens it in that scope with null as open's first argument.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.DatasetModel;
import com.daltevex.data.DataTable;

final class OpenIndustryDataTask implements Runnable {
    final StatisticsTask owner;
    private final DataTable data;

    OpenIndustryDataTask(StatisticsTask owner, DataTable data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        owner.owner.scope.open(null, new DatasetModel(owner.owner.scope.getSettings(), data));
    }
}
