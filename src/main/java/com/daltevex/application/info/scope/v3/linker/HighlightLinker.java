package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.highlight.HighlightEvent;
import com.daltevex.application.info.scope.v3.highlight.HighlightListener;

/**
 * Selects or deselects the point in the axis model according to its
 * selection state in the data model whenever a highlight event occurs.
 *
 */
final class HighlightLinker implements HighlightListener {
    private DataModel dataModel;
    private AxisModel axisModel;

    HighlightLinker(ScopeLinker scopeLinker, DataModel dataModel, AxisModel axisModel) {
        this.dataModel = dataModel;
        this.axisModel = axisModel;
    }

    public final void highlightChanged(HighlightEvent e) {
        // Reads the current state from the data model, so the event is used only for its row.
        if (dataModel.isSelected(e.getRow())) {
            axisModel.select(e.getRow());
        } else {
            axisModel.deselect(e.getRow());
        }
    }
}
