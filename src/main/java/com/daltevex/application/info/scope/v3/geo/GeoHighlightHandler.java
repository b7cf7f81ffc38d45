/*
 * Copies selection changes from a geo view's selection model into the shared highlight model,
 * using each changed item's rank as the index.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.data.table.ColumnOrder;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

final class GeoHighlightHandler implements SelectionListener {

    GeoHighlightHandler(MGeoPlugin plugin, DataModel model) {
        this.highlightModel = model;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        // While any selection remains, each changed item is highlighted or unhighlighted to match
        // its current state. An empty selection clears all highlights at once.
        if (event.getSource().hasSelection()) {
            for (final ColumnOrder item : (Iterable<ColumnOrder>) event.getChanges()) {
                if (event.getSource().isSelected(item)) {
                    highlightModel.highlight(this, item.rank());
                } else {
                    highlightModel.unhighlight(this, item.rank());
                }
            }
        } else {
            highlightModel.clear();
        }
    }

    private DataModel highlightModel;

}
