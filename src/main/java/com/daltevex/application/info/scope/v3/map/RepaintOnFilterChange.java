/*
 * Added by MapRenderer to its filter model; every row flip, which RowFilter2 reports one event at
 * a time, asks for a full repaint of the panel.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.geo.map.MapPanel;

final class RepaintOnFilterChange implements FilterListener {

    private MapPanel component;

    RepaintOnFilterChange(MapRenderer mapRenderer, MapPanel component) {
        this.component = component;
    }

    @Override
    public final void filterChanged(FilterEvent filterEvent) {
        component.repaint();
    }

}
