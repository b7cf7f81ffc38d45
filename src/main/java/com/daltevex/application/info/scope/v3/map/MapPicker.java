/*
 * Resolves a screen point to a shape index for the click and hover listeners it registers on the
 * panel with the row mapping and models. Unlike the nearest search in MapController, findIndexAt
 * does not consult the filter. It tries containment first: the first shape in list order whose
 * projected outline contains the point wins. Only when no shape contains the point is the nearest
 * bounding-box center used.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.geo.map.Bounded;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.geo.map.RowMapping;

import java.awt.Shape;

public final class MapPicker {

    private final MapPanel component;
    private final LayerModel shapes;

    /**
     * Package-visible so the listeners created here can read and write it.
     */
    boolean additive = true;

    public MapPicker(MapPanel component, LayerModel shapes, RowMapping arrangement, CursorModel hoverModel, DataModel selectionModel, FilterModel filterModel) {
        this.component = component;
        this.shapes = shapes;
        component.addMouseListener(new ClickSelectListener(this, arrangement, filterModel, selectionModel, hoverModel));
        component.addMouseMotionListener(new HoverDragListener(this, arrangement, filterModel, hoverModel, selectionModel));
    }

    /**
     * Returns -1 when the layer has no bounds or no shape can be projected; the index counts every
     * geometry, projected or not, so it matches the layer's order.
     */
    public final int findIndexAt(int x, int y) {
        if (shapes.getBounds() != null) {
            int index = 0;
            for (Object o : shapes.getGeometries()) {
                Bounded shape = (Bounded) o;
                // An item may map to no shape; such items are skipped.
                Shape shape2d = component.getShape(shape);
                if (shape2d != null && shape2d.contains(x, y)) {
                    return index;
                }
                index++;
            }

            // No shape contains the point: fall back to the closest shape center
            index = 0;
            double mindist = Double.MAX_VALUE;
            int r = -1;
            for (Object geometry : shapes.getGeometries()) {
                Bounded shape = (Bounded) geometry;
                Shape shape2d = component.getShape(shape);
                if (shape2d == null) {
                    index++;
                    continue;
                }
                double differenceX = shape2d.getBounds2D().getCenterX() - x;
                double differenceY = shape2d.getBounds2D().getCenterY() - y;
                // Squared distance is enough for comparing, so no square root is taken.
                double d = differenceX * differenceX + differenceY * differenceY;
                if (d < mindist) {
                    mindist = d;
                    r = index;
                }
                index++;
            }
            return r;
        } else {
            return -1;
        }
    }
}
