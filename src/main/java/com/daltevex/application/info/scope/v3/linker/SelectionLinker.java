package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

/**
 * Removes rows that are no longer active in the filter from the data selection.
 *
 */
final class SelectionLinker implements FilterListener {
    private DataModel dataModel;

    SelectionLinker(ScopeLinker scopeLinker, DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public final void filterChanged(FilterEvent e) {
        // Activating a row never adds it back to the selection.
        if (!e.isActive()) {
            dataModel.deselect(this, e.getRow());
        }
    }

}
