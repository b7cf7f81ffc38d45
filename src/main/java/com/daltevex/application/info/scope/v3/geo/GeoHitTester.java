/*
 * Installs an exit listener and a GeoDragListener on the component at construction, then serves
 * their lookups through findNearest. findNearest scans every feature row that the row filter
 * reports visible and keeps the one with the smallest squared distance from the point. It uses
 * getFeatureValue as x and getFeatureColorIndex as y, and returns -1 when there are no rows or
 * none is visible. The enabled flag decides whether a Ctrl-drag selects or deselects a row.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

/**
 * Finds the visible feature nearest to a position and installs the mouse listeners on the component.
 */
public class GeoHitTester {
    public GeoHitTester(GeoModel2 model, GeoComponent component, SelectionModel selection, RowFilter rowFilter, ValueModel hoverModel) {
        this.model = model;
        this.component = component;
        this.selection = selection;
        this.rowFilter = rowFilter;

        component.addMouseListener(new GeoExitSelector(this, component, selection, hoverModel));
        component.addMouseMotionListener(new GeoDragListener(this, component, hoverModel, selection));
    }

    final int findNearest(int x, int y) {
        double minimumDistance = Double.MAX_VALUE;
        int nearest = -1;

        for (int i = 0; i < model.getFeatureCount(); i++) {
            if (rowFilter.isVisible(i)) {
                final double distance = distanceSquared(x, y, model.getFeatureValue(i), model.getFeatureColorIndex(i));
                // The strict comparison means that on equal distances the lowest row index is
                // kept.
                if (distance < minimumDistance) {
                   minimumDistance = distance;
                   nearest = i;
               }
            }
        }

        return nearest;
    }

    /**
     * The square root is skipped because it does not change which row is nearest; the points (0,0)
     * and (3,4) give 25.
     */
    private double distanceSquared(int x1, int y1, int x2, int y2) {
        final int dx = x2 - x1;
        final int dy = y2 - y1;
        return dx*dx+dy*dy;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private final GeoComponent component;

    private final SelectionModel selection;
    private final RowFilter rowFilter;
    private final GeoModel2 model;
    private boolean enabled = true;
}
