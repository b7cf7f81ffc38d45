/*
 * Hit-tests canvas points against the shapes of one layer and wires up the press and motion
 * listeners that act on the result. The constructor registers a MapClickListener and a
 * MapDragListener that both hold this finder, so they share its multiSelect flag: a Control-press
 * writes it and later drags read it. The returned indices are positions in the layer's geometry
 * iteration order, not rows; the listeners map them to rows.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapView;
import com.daltevex.geo.map.Geometry;
import com.daltevex.geo.map.RelationModel;

import java.awt.Shape;

public class NearestShapeFinder {

    public NearestShapeFinder(MapView mapCanvas, LayerModel<? extends Geometry> shapeSource, RelationModel indexMapper, ValueModel focusModel, SelectionModel selectionModel, RowFilter visibilityFilter) {
        this.mapCanvas = mapCanvas;
        this.shapeSource = shapeSource;

        mapCanvas.addMouseListener(new MapClickListener(this, indexMapper, visibilityFilter, selectionModel, focusModel));
        mapCanvas.addMouseMotionListener(new MapDragListener(this, indexMapper, visibilityFilter, focusModel, selectionModel));
    }

    // Returns the index of the shape containing the point, or else of the shape whose center is nearest.
    public int nearestIndex(final int x, final int y) {
        if (shapeSource.getGeometries() != null) {
            int i = 0;
            // A shape that contains the point wins outright, and the first such shape in iteration
            // order is returned even if a later shape's center is closer.
            for (final Geometry shape : shapeSource.getGeometries()) {
                final Shape hit = mapCanvas.getShape(shape);
                if (hit != null && hit.contains(x, y)) {
                    return i;
                }
                i++;
            }

            // Falls back to the nearest bounds center; the first of equal distances wins, and -1
            // only comes back when no geometry has a shape.
            i = 0;
            double bestDistance = Double.MAX_VALUE;
            int bestIndex = -1;
            for (final Geometry shape : shapeSource.getGeometries()) {
                final Shape s = mapCanvas.getShape(shape);
                if (s == null) {
                    // The index still advances for a skipped geometry, so later indices keep
                    // matching their iteration positions.
                    i++;
                    continue;
                }
                // Squared distances keep the same order while avoiding a square root; e.g. a click
                // at (10, 10) and a center at (13, 14) give 9 + 16 = 25.
                final double distanceSquared = distanceSquared(x, y, s.getBounds2D().getCenterX(), s.getBounds2D().getCenterY());
                if (distanceSquared < bestDistance) {
                    bestDistance = distanceSquared;
                    bestIndex = i;
                }
                i++;
            }

            return bestIndex;
        }

        return -1;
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
     * Starts true. A Control-press sets it to whether the row was unselected before, and a plain
     * press that replaces the selection sets it to whether the row ended up selected.
     */
    private boolean multiSelect = true;
    private final MapView mapCanvas;
    private final LayerModel<? extends Geometry> shapeSource;
}
