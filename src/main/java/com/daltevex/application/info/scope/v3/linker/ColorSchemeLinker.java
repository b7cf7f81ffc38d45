/*
 * Applies a picked scheme color to the current data selection. Every selected row is first moved
 * to the front of the selection model, then given palette color colorEvent.getIndex() in the axis
 * model, and finally the selection is cleared.
 */
package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.scheme.ColorEvent;
import com.daltevex.application.info.scope.v3.scheme.ColorSchemeListener;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;

final class ColorSchemeLinker implements ColorSchemeListener {
    private DataModel dataModel;
    private DataSelectionModel selectionModel;
    private AxisModel axisModel;

    ColorSchemeLinker(ScopeLinker scopeLinker, DataModel dataModel, DataSelectionModel selectionModel, AxisModel axisModel) {
        this.dataModel = dataModel;
        this.selectionModel = selectionModel;
        this.axisModel = axisModel;
    }

    public final void schemeChanged(ColorEvent colorEvent) {

        for (int i = 0; i < dataModel.getRowCount(); i++) {
            if (dataModel.isSelected(i)) {
                selectionModel.moveToFront(i);
            }
        }

        for (int i = 0; i < dataModel.getRowCount(); i++) {
            if (dataModel.isSelected(i)) {
                axisModel.setPaletteColor(i, colorEvent.getIndex());
            }
        }
        // Must come after both loops, because both of them read the selection.
        dataModel.clearSelection();

    }
}
