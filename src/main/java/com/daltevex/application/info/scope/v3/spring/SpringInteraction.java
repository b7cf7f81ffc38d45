/*
 * Attaches press and drag handlers to a spring component. It gives both handlers a shared
 * nearest-point search and a shared selectionEnabled flag, which a press sets and a following
 * Control-drag reads.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;

public final class SpringInteraction {

    final SpringComponent component;
    final SpringModel model;
    final FilterModel renderer;
    boolean selectionEnabled = true;

    public SpringInteraction(SpringComponent component, SpringModel model, DataModel selection, FilterModel renderer) {
        this.component = component;
        this.model = model;
        this.renderer = renderer;

        component.addMouseListener(new MousePressHandler(this, selection, component));
        component.addMouseMotionListener(new MouseDragHandler(this, component, selection));
    }

    /**
     * Linear scan over every row that passes the filter, comparing squared pixel distances. For a
     * click at (10,10), points at (13,14) and (10,12) give 25 and 4, so the second wins. Ties keep
     * the lower index, and -1 means no row passed.
     */
    int findNearestIndex(int x, int y) {
        double minimum = Double.MAX_VALUE;
        int index = -1;

        for (int i = 0; i < model.size(); i++) {

            if (!renderer.isPassing(i)) {
                continue;
            }

            int cx = component.itemX(i);
            int cy = component.itemY(i);
            int dx = cx - x;
            int dy = cy - y;
            double distance = dx * dx + dy * dy;
            if (distance < minimum) {
                minimum = distance;
                index = i;
            }
        }

        return index;
    }
}
