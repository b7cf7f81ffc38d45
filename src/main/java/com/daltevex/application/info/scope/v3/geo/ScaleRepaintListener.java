/*
 * Repaints the projection whenever the filter model changes, so FeaturePainter can dim rows that
 * no longer pass; MGeoPlugin registers it on the dataset's scope data model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.geo.path.Projection;

final class ScaleRepaintListener implements FilterListener {

    ScaleRepaintListener(MGeoPlugin plugin, Projection r) {
        this.geoComponent = r;
    }

    @Override
    public final void filterChanged(FilterEvent event) {
        geoComponent.repaint();
    }

    private Projection geoComponent;

}
