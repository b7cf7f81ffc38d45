/*
 * Listener that MapRenderer adds to its color axis model; any scope change, whatever its content,
 * repaints the whole map panel so the new colors appear.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.geo.map.MapPanel;

final class RepaintOnColorChange implements ScopeListener {

    private MapPanel component;

    RepaintOnColorChange(MapRenderer mapRenderer, MapPanel component) {
        this.component = component;
    }

    @Override
    public final void scopeChanged(ScopeEvent e) {
        component.repaint();
    }

}
