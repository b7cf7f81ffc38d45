/*
 * Deselects a row in the selection model whenever a filter event reports it inactive, with this
 * handler as the event source; events that make a row active are ignored.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class DeselectionHandler implements RowFilterListener {
    final SelectionStateBinding owner;
    private final SelectionModel selectionModel;

    DeselectionHandler(SelectionStateBinding owner, SelectionModel selectionModel) {
        this.owner = owner;
        this.selectionModel = selectionModel;
    }

    public void filterChanged(RowFilterEvent event) {
        if (!event.isActive()) {
            // With DefaultSelectionModel, a row that is already unselected fires no event.
            selectionModel.deselect(this, event.getRow());
        }
    }
}
