package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.matrix.series.ValueSeries;

/**
 * Finds the line segment nearest to the cursor and installs the mouse listeners that update the hover and
 * selection models.
 */
public final class ParallelHitTester {
    private final ParallelLineComponent canvas;
    private final ParallelData data;
    private final SelectionModel selectionModel;
    private final RowFilter filterModel;

    public ParallelHitTester(final ParallelLineComponent canvas, final ParallelData data, final SelectionModel selectionModel, final RowFilter filterModel, final ValueModel hoverModel) {
        super();
        this.canvas = canvas;
        this.data = data;
        this.selectionModel = selectionModel;
        this.filterModel = filterModel;

        canvas.addMouseListener(new ParallelPressListener(this, selectionModel, hoverModel));
        canvas.addMouseMotionListener(new ParallelMotionListener(this, hoverModel, selectionModel));
    }

    /**
     * Returns the closest visible row that has both values, or -1 when there is none.
     */
    final int findNearestIndex(final int x, final int y) {
        double d = Double.MAX_VALUE;
        int index = -1;
        if (data != null) {
            for (int row = 0; row < data.getRowCount(); row++) {
                if (filterModel.isVisible(row)) {
                    // only rows with a value on both axes are considered
                    ValueSeries axis1 = data.getFirstAxis();
                    ValueSeries axis2 = data.getSecondAxis();
                    if (axis1 != null && axis2 != null) {
                        if (axis1.isValid(row) && axis2.isValid(row)) {
                            LineSegment bounds = canvas.getLine(row);
                            if (bounds != null) {
                                double distance = distanceToSegment(x, y, bounds.getX1(), bounds.getY1(), bounds.getX2(), bounds.getY2());
                                if (distance < d) {
                                    d = distance;
                                    index = row;
                                }
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * This is the distance to the segment between both endpoints. Example: line (0,0)-(10,0) and
     * point (20,3) gives the distance to (10,0). If the endpoints are the same, the result is the
     * distance to that point.
     */
    private double distanceToSegment(final int x, final int y, final int x1, final int y1, final int x2, final int y2) {
        int a = x - x1;
        int b = y - y1;
        int c = x2 - x1;
        int d = y2 - y1;
        int lenSq = (c * c) + (d * d);
        double t = lenSq == 0 ? 0 : Math.max(0, Math.min(1, (((double) a * c) + ((double) b * d)) / lenSq));
        return Math.hypot(a - (t * c), b - (t * d));
    }


    /**
     * Records whether the current Ctrl gesture selects (true) or deselects (false).
     */
    private boolean active = true;

    final boolean isActive() {
        return active;
    }

    final void setActive(boolean active) {
        this.active = active;
    }
}
