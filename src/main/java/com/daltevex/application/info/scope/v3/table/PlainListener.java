/*
 * Reacts to any row filter change by asking the owner's refresh task to refresh, whichever rows
 * changed.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class PlainListener implements RowFilterListener {
    final RowFilter owner;

    PlainListener(RowFilter owner) {
        this.owner = owner;
    }

    public void filterChanged(RowFilterEvent event) {
        owner.refreshTask.refresh();
    }
}
