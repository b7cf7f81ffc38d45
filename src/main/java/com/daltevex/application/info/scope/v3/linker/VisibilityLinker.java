/*
 * Mirrors each filter event onto the axis model. A row that is active in the filter becomes
 * visible, and an inactive row becomes hidden.
 */
package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;

/**
 * Links a scope to a filter.
 *
 */
final class VisibilityLinker implements FilterListener {
    private AxisModel axisModel;

    VisibilityLinker(ScopeLinker scopeLinker, AxisModel axisModel) {
        this.axisModel = axisModel;
    }

    /**
     * In DefaultAxisModel, listeners only hear about this when the row's visibility actually
     * changes.
     */
    public final void filterChanged(FilterEvent e) {
        axisModel.setVisible(e.getRow(), e.isActive());
    }

}
