/*
 * Wires a click listener and a drag listener onto a GeoComponent and gives both the
 * nearest-feature search and the shared selecting flag. The constructor registers the listeners,
 * so creating an instance is enough to turn on mouse handling.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;

public final class GeoMouseController {

    public GeoMouseController(GeoModel geoView, GeoComponent geoComponent, DataModel highlightModel, FilterModel colorModel, CursorModel highlightModel2) {
        this.geoModel = geoView;
        this.colorModel = colorModel;
        geoComponent.addMouseListener(new GeoClickListener(this, geoComponent, highlightModel, highlightModel2));
        geoComponent.addMouseMotionListener(new GeoDragListener(this, geoComponent, highlightModel2, highlightModel));
    }

    // Index of the passing feature closest to (x, y), or -1 if there is none
    static int findNearest(GeoMouseController handler, int x, int y) {
        final int px = x, py = y;
        // Starting at Double.MAX_VALUE lets the first passing feature win the comparison, so -1
        // comes back only when the count is zero or no feature passes the filter.
        double min = Double.MAX_VALUE;
        int minIndex = -1;

        for (int i = 0; i < handler.geoModel.getFeatureCount(); i++) {
            if (!handler.colorModel.isPassing(i)) {
                continue;
            }
            final int px2 = handler.geoModel.toGeoX(i);
            final int py2 = handler.geoModel.toGeoY(i);

            final int dx = px2 - px;
            final int dy = py - py2;
            // Squared distance is enough for comparing, so no root is taken; for (10, 10) and a
            // feature at (13, 14) it is 9 + 16 = 25. The strict < keeps the lowest index on ties.
            final double sqrLen = dx * dx + dy * dy;
            if (sqrLen < min) {
                min = sqrLen;
                minIndex = i;
            }
        }
        return minIndex;
    }

    final GeoModel geoModel;

    final FilterModel colorModel;

    /**
     * Starts true. GeoClickListener writes it on a control-click, and GeoDragListener reads it
     * during a control-drag.
     */
    boolean selecting = true;

}
