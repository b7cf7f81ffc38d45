/*
 * Added by MapRenderer as the selection listener of the hover cursor model; each cursor move
 * repaints the whole panel so the brightened row and its label follow the mouse.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;
import com.daltevex.geo.map.MapPanel;

final class RepaintOnSelectionChange implements SelectionListener {

    private MapPanel component;

    RepaintOnSelectionChange(MapRenderer mapRenderer, MapPanel component) {
        this.component = component;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        component.repaint();
    }
}
