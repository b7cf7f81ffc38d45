package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;

/**
 * Links a <code>CursorModel</code> to a <code>FilterModel</code>.
 *
 */
final class CursorLinker implements FilterListener {
    private CursorModel cursorModel;

    CursorLinker(ScopeLinker scopeLinker, CursorModel cursorModel) {
        this.cursorModel = cursorModel;
    }

    /**
     * Clears the cursor when a row becomes active or when the event
     * concerns the cursor row.
     * @param e the filter event
     */
    public final void filterChanged(FilterEvent e) {
        // A value of minus one clears the cursor. Any row becoming active also clears it, even
        // when that row is not the cursor row.
        if (e.isActive() || e.getRow() == cursorModel.getCursor()) {
            cursorModel.setCursor(this, -1);
        }
    }

}
