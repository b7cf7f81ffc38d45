/*
 * Repaints the map panel on every scope change of the axis model, without reading the event;
 * GeoMapPanel registers it only when an axis model is given.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;

final class ZoomRepaintListener implements ScopeListener {

    private GeoMapPanel panel;

    ZoomRepaintListener(GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void scopeChanged(ScopeEvent event) {
        panel.repaint();
    }

}
