package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter;

/**
 * Rows leaving the filter are deselected, so the selection never holds rows that fail it.
 */
public class SelectionStateBinding {

    /** Construct a binding that deselects rows which are filtered out. */
    public SelectionStateBinding(SelectionModel selectionModel, RowFilter selection) {
        selection.addListener(new DeselectionHandler(this, selectionModel));
    }
}
