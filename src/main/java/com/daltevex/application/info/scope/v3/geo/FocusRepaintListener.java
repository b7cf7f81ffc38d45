/*
 * Repaints the projection on each axis scope change; MGeoPlugin registers it on the same axis
 * model as GeoRepaintListener, so each change requests two repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.geo.path.Projection;

final class FocusRepaintListener implements ScopeListener {

    FocusRepaintListener(MGeoPlugin plugin, Projection r) {
        this.geoComponent = r;
    }

    @Override
    public final void scopeChanged(ScopeEvent event) {
        geoComponent.repaint();
    }

    private Projection geoComponent;

}
