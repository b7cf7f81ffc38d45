/*
 * Restarts the status bar's one-shot timer on each filter change, which pushes the summary refresh
 * back to 200 ms after the latest event.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class ScopeRestartHandler implements RowFilterListener {
    final SelectionStatusBar owner;

    ScopeRestartHandler(SelectionStatusBar owner) {
        this.owner = owner;
    }

    public void filterChanged(RowFilterEvent event) {
        owner.timer.restart();
    }
}
