/*
 * Finds which plot item lies nearest a mouse position, and holds the additive-selection flag
 * shared by the press and motion handlers it attaches to the component in its constructor. The
 * selection model goes only to those handlers; the selector itself keeps the row filter, which it
 * uses to skip hidden rows.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter;

public final class SpringSelector {

    public SpringSelector(SpringComponent component, SpringDataModel model, SelectionModel selection, RowFilter rowFilter) {
        this.component = component;
        this.model = model;
        this.selection = rowFilter;

        component.addMouseListener(new SpringMousePressHandler(this, selection, component));
        component.addMouseMotionListener(new SpringMouseMotionHandler(this, component, selection));
    }

    /**
     * Scans every model index linearly using the component's screen coordinates and returns the
     * visible item with the smallest squared distance, or -1 when none qualifies. On a tie the
     * lower index wins, since only a strictly smaller distance replaces the current best.
     */
    final int findNearest(int x, int y) {
        int found = -1;
        double minDistance = Double.MAX_VALUE;

        for (int i=0; i<model.size(); i++) {
            if (selection.isVisible(i)) {
                double distance = distanceSquared(x, y, component.itemX(i), component.itemY(i));
                if (distance < minDistance) {
                    minDistance = distance;
                    found = i;
                }
            }
        }

        return found;
    }

    /**
     * Squared distance is enough for comparing and avoids a square root; for example, (0,0) to
     * (3,4) gives 25.
     */
    private double distanceSquared(int x1, int y1, int x2, int y2) {
        return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    }

    final boolean isAdditiveSelection() {
        return additiveSelection;
    }

    final void setAdditiveSelection(boolean additiveSelection) {
        this.additiveSelection = additiveSelection;
    }

    private final SpringComponent component;
    private final SpringDataModel model;
    private final RowFilter selection;
    /**
     * Starts true, so a Ctrl-drag before any press adds items.
     */
    private boolean additiveSelection = true;
}
