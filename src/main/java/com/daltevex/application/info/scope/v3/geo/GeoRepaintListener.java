/*
 * Repaints the projection whenever the axis model reports a scope change, so FeaturePainter's axis
 * colors are redrawn; MGeoPlugin registers it on the dataset's axis model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.geo.path.Projection;

final class GeoRepaintListener implements ScopeListener {

    GeoRepaintListener(MGeoPlugin plugin, Projection r) {
        this.geoComponent = r;
    }

    @Override
    public final void scopeChanged(ScopeEvent event) {
        geoComponent.repaint();
    }

    private Projection geoComponent;

}
