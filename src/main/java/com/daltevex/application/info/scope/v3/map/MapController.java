/*
 * Finds the map shapes nearest a mouse point for the two listeners it registers on the panel at
 * construction. A shape's position in the layer's geometry list is its row number in the filter
 * and selection models. Null geometries, shapes the panel cannot project and rows failing the
 * filter are skipped, but they still advance the index. Distance is measured to the center of each
 * shape's screen bounding box.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.geo.map.Bounded;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapPanel;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

public final class MapController {

    private final MapPanel component;
    private final LayerModel shapes;
    private final FilterModel filter;

    /**
     * Set on each press that changes the selection to whether the pressed row ended up selected;
     * ctrl-drags select while it is true and deselect while it is false.
     */
    boolean additive = true;

    public MapController(MapPanel component,
                         LayerModel shapes,
                         CursorModel hoverModel,
                         DataModel selectionModel,
                         FilterModel filter) {
        this.component = component;
        this.shapes = shapes;
        this.filter = filter;
        component.addMouseListener(new MapMouseListener(this, selectionModel, hoverModel));
        component.addMouseMotionListener(new MapMouseMotionListener(this, hoverModel, selectionModel));
    }

    /**
     * Returns -1 when the layer has no bounds or no shape qualifies; on ties the earlier index
     * wins, because only a strictly smaller distance replaces the best.
     */
    public final int findNearest(int x, int y) {
        double minDistance = Double.MAX_VALUE;
        int r = -1;

        if (shapes.getBounds() != null) {
            int k = 0;
            for (Object geometry : shapes.getGeometries()) {
                Bounded shape = (Bounded) geometry;
                if (shape != null && filter.isPassing(k)) {
                    Shape mapShape = component.getShape(shape);
                    if (mapShape != null) {
                        double d = squaredDistance(x, y, mapShape.getBounds2D().getCenterX(), mapShape.getBounds2D().getCenterY());
                        if (d < minDistance) {
                            minDistance = d;
                            r = k;
                        }
                    }
                }
                k++;
            }
        }
        return r;
    }

    public final List findAllNearest(int x, int y) {
        double mindist = Double.MAX_VALUE;
        List index = new ArrayList();

        if (shapes.getBounds() != null) {
            int k = 0;
            for (Object geometry : shapes.getGeometries()) {
                Bounded shape = (Bounded) geometry;
                if (shape != null && filter.isPassing(k)) {
                    Shape mapShape = component.getShape(shape);
                    if (mapShape == null) {
                        k++;
                        continue;
                    }
                    double d = squaredDistance(x, y, mapShape.getBounds2D().getCenterX(), mapShape.getBounds2D().getCenterY());
                    if (d < mindist) {
                        mindist = d;
                        index.clear();
                    }
                    // Checked after the reset so a new minimum is added at once; equal distances,
                    // such as shapes sharing a center, collect together in list order.
                    if (d == mindist) {
                        index.add(k);
                    }
                }
                k++;
            }
        }
        return index;
    }

    private static double squaredDistance(int mouseX, int mouseY, double centerX, double centerY) {
        double differenceX = (centerX - mouseX);
        double differenceY = (centerY - mouseY);
        return (differenceX * differenceX) + (differenceY * differenceY);
    }

}
