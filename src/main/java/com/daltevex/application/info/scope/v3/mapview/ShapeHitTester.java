/*
 * Finds which visible shapes of a layer lie nearest to a canvas point and installs the click and
 * motion listeners that turn the results into selection and focus changes. Unlike
 * NearestShapeFinder, it never tests containment: the closest bounds center wins. Rows hidden by
 * the filter are skipped, and each geometry's iteration position serves directly as its row. The
 * multiSelect flag is shared state, which ScopeClickListener writes on a press and
 * ScopeDragListener reads while dragging.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapView;
import com.daltevex.geo.map.Geometry;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

public class ShapeHitTester {

    public ShapeHitTester(MapView mapCanvas, LayerModel<? extends Geometry> shapeSource, ValueModel focusModel, SelectionModel selectionModel, RowFilter visibilityFilter) {
        this.mapCanvas = mapCanvas;
        this.shapeSource = shapeSource;
        this.visibilityFilter = visibilityFilter;
        
        mapCanvas.addMouseListener(new ScopeClickListener(this, selectionModel, focusModel));
        mapCanvas.addMouseMotionListener(new ScopeDragListener(this, focusModel, selectionModel));
    }

    public int nearestIndex(final int x, final int y) {
        double bestDistance = Double.MAX_VALUE;
        int bestIndex = -1;

        if (shapeSource.getGeometries() != null) {
            int i = 0;
            for (final Geometry shape : shapeSource.getGeometries()) {
                // Null geometries and hidden rows are skipped while i still advances, so indices
                // keep matching iteration positions; on a tie the first index found is kept,
                // because only a strictly smaller distance replaces it.
                if (shape != null) {
                    if (visibilityFilter.isVisible(i)) {
                        final Shape s = mapCanvas.getShape(shape);

                        if (s != null) {
                            double distanceSquared = distanceSquared(x, y, s.getBounds2D().getCenterX(), s.getBounds2D().getCenterY());
                            if (distanceSquared < bestDistance) {
                                bestDistance = distanceSquared;
                                bestIndex = i;
                            }
                        }
                    }
                }
                i++;
            }
        }

        // This is -1 when the layer has no geometries, every row is hidden, or no geometry
        // converts to a shape.
        return bestIndex;
    }

    // Returns every visible index whose shape center is at the smallest distance from the point.
    public List hitTestAll(final int x, final int y) {
        double bestDistance = Double.MAX_VALUE;
        final List<Integer> bestIndices = new ArrayList<Integer>();

        if (shapeSource.getGeometries() != null) {
            int i = 0;
            for (final Geometry shape : shapeSource.getGeometries()) {
                if (shape != null) {
                    if (visibilityFilter.isVisible(i)) {
                        final Shape s = mapCanvas.getShape(shape);
                        // As in nearestIndex, a null shape from the canvas is skipped.
                        if (s != null) {
                        final double distanceSquared = distanceSquared(x, y, s.getBounds2D().getCenterX(), s.getBounds2D().getCenterY());
                        // A strictly closer shape empties the list before the equality test adds
                        // it back, and an equal distance just appends; e.g. squared distances 9,
                        // 4, 4 give [0], then [1], then [1, 2].
                        if (distanceSquared < bestDistance) {
                            bestDistance = distanceSquared;
                            bestIndices.clear();
                        }
                        if (distanceSquared == bestDistance) {
                            bestIndices.add(i);
                        }
                        }
                    }
                }
                i++;
            }
        }

        // The list is empty when no visible geometry has a shape, and ScopeClickListener treats
        // that as a press on empty space.
        return bestIndices;
    }

    private double distanceSquared(final int x, final int y, final double xMean, final double yMean) {
        final double dx = xMean - x;
        final double dy = yMean - y;
        return dx * dx + dy * dy;
    }

    final boolean isMultiSelect() {
        return multiSelect;
    }

    final void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Starts true, so a Control-drag made before any press adds rows.
     */
    private boolean multiSelect = true;
    private final MapView mapCanvas;
    private final LayerModel<? extends Geometry> shapeSource;
    private final RowFilter visibilityFilter;
}
