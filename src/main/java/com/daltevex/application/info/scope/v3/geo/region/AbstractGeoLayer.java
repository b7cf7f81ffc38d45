/*
 * Keeps three sets of map elements (features, overlays and shapes), chosen by the ids 1, 2 and 3,
 * and turns them into a layered drawing and point hit tests. Each set has a map from element name
 * to element and a list in insertion order, and addItem fills both. getDrawing clears and refills
 * one canvas that it reuses, in fixed passes whose order and colour choices depend on each
 * feature's highlighted, selected and visible flags. drawFill and drawOutline convert polygon
 * points to screen coordinates through the transform once per element and cache the resulting
 * drawing objects. getRegionAt tests the untransformed polygons against a cached array of
 * features.
 */
package com.daltevex.application.info.scope.v3.geo.region;

import com.daltevex.drawing.DrawingModel;
import com.daltevex.drawing.DrawingObjectModel;

import java.awt.Color;
import java.awt.Polygon;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractGeoLayer implements GeoModel {
    private Transform transform;
    /**
     * Name-to-element index for set id 1; the matching list is features.
     */
    protected Map featureIndex;
    private Map overlayIndex;
    protected Map shapeIndex;
    /**
     * Features in insertion order, which sets both the drawing order and the reverse order of hit
     * testing.
     */
    protected List features;
    private List overlays;
    protected List shapes;
    /**
     * Snapshot of features used by getRegionAt; addItem sets it back to null so the next hit test
     * rebuilds it.
     */
    private Object[] featureArray;
    /**
     * Per-element cache of filled drawing objects built by drawFill, kept apart from shapeCache
     * because fills and outlines are built with different flags.
     */
    private Map featureCache;
    /**
     * Per-element cache of outline drawing objects built by drawOutline.
     */
    private Map shapeCache;
    /**
     * Created once and cleared on each getDrawing call, so every call returns the same instance
     * with new contents.
     */
    private DrawingModel canvas;

    public AbstractGeoLayer(Transform transform) {
        this.transform = transform;
        featureIndex = new HashMap();
        overlayIndex = new HashMap();
        shapeIndex = new HashMap();
        features = new LinkedList();
        overlays = new LinkedList();
        shapes = new LinkedList();
        featureCache = new HashMap();
        shapeCache = new HashMap();
        canvas = new com.daltevex.drawing.SimpleDrawingModel();
    }

    public DrawingModel getDrawing() {
        // Objects added in earlier passes come before later ones on the canvas, so the passes run
        // in this order: feature fills, overlay outlines, outlines of unselected hidden features,
        // shape fills, red fills for selected features, then marks for visible features.
        canvas.clear();
        Color color;
        Iterator iterator = features.iterator();
        while (iterator.hasNext()) {
            Region2 region = (Region2) iterator.next();
            // A highlighted feature always gets the fixed dark fill; otherwise the border colour
            // wins and the fill colour is used only when the border colour is null.
            if (!region.isHighlighted()) {
                if (region.getBorderColor() != null) {
                    color = region.getBorderColor();
                } else {
                    color = region.getFillColor();
                }

            } else {
                color = new Color(0, 47, 84);
            }
            drawFill(canvas, region, color);
        }

        iterator = overlays.iterator();
        while (iterator.hasNext()) {
            Border2 border = (Border2) iterator.next();
            drawOutline(canvas, border, border.getFillColor());
        }

        iterator = features.iterator();
        while (iterator.hasNext()) {
            Region2 region = (Region2) iterator.next();
            // Only features that are neither selected nor visible get this outline.
            if (!region.isSelected() && !region.isVisible()) {
                drawOutline(canvas, region, new Color(0, 85, 122));
            }
        }

        iterator = shapes.iterator();
        while (iterator.hasNext()) {
            Region2 region = (Region2) iterator.next();
            drawFill(canvas, region, region.getFillColor());
        }

        iterator = features.iterator();
        while (iterator.hasNext()) {
            Region2 region = (Region2) iterator.next();
            // Selected features that are not visible and not highlighted are filled red over their
            // first-pass fill.
            if (region.isSelected() && !region.isVisible()) {
                if (!region.isHighlighted()) {
                    drawFill(canvas, region, Color.red);
                }
            }
        }

        iterator = features.iterator();
        while (iterator.hasNext()) {
            Region2 region = (Region2) iterator.next();
            // Visible features that are not highlighted get a light red fill if selected, or a
            // cyan outline if not.
            if (region.isVisible()) {
                if (!region.isHighlighted()) {
                    if (region.isSelected()) {
                        drawFill(canvas, region, new Color(255, 100, 100));
                    } else {
                        drawOutline(canvas, region, new Color(100, 255, 255));
                    }
                }
            }
        }
        return canvas;
    }

    /**
     * Builds outline objects (the flags are false, true) on the first call for an element and
     * reuses them afterwards; only the colour is set on each call. Because the cached objects are
     * shared, an element keeps whichever colour the latest call gave it.
     */
    private void drawOutline(DrawingModel canvas, GeoElement feature, Color color) {
        DrawingObjectModel[] outlines = null;

        // The cache key is the element itself, so later changes to its polygons or to the
        // transform are not picked up once the element is cached.
        if (!shapeCache.containsKey(feature)) {
            outlines = new DrawingObjectModel[feature.getPolygonCount()];

            for (int i = 0; i < feature.getPolygonCount(); i++) {
                Polygon polygon = feature.getPolygon(i);

                double xPoints[] = new double[polygon.npoints];
                double yPoints[] = new double[polygon.npoints];
                for (int pi = 0; pi < polygon.npoints; pi++) {
                    // Each vertex goes through the transform separately; for example a vertex at
                    // (10, 20) becomes (toScreenX(10), toScreenY(20)).
                    xPoints[pi] = transform.toScreenX(polygon.xpoints[pi]);
                    yPoints[pi] = transform.toScreenY(polygon.ypoints[pi]);
                }
                DrawingObjectModel outline = new com.daltevex.drawing.PolygonDrawingObjectModel(xPoints, yPoints, false, true);
                outlines[i] = outline;
                // The put sits inside the loop, so an element with zero polygons is never cached
                // and draws nothing.
                shapeCache.put(feature, outlines);
            }
        } else {
            outlines = ((DrawingObjectModel[]) shapeCache.get(feature));
        }
        for (DrawingObjectModel outline : outlines) {
            outline.setColor(color);
            canvas.addDrawingObject(outline);
        }
    }


    /**
     * Same as drawOutline but builds filled polygons (flags true, false) and stores them in
     * featureCache.
     */
    private void drawFill(DrawingModel canvas, GeoElement feature, Color color) {
        DrawingObjectModel outlines[] = new DrawingObjectModel[0];
        if (!featureCache.containsKey(feature)) {
            outlines = new DrawingObjectModel[feature.getPolygonCount()];

            for (int i = 0; i < feature.getPolygonCount(); i++) {
                Polygon polygon = feature.getPolygon(i);

                double xPoints[] = new double[polygon.npoints];
                double yPoints[] = new double[polygon.npoints];
                for (int pi = 0; pi < polygon.npoints; pi++) {
                    xPoints[pi] = transform.toScreenX(polygon.xpoints[pi]);
                    yPoints[pi] = transform.toScreenY(polygon.ypoints[pi]);
                }
                DrawingObjectModel outline = new com.daltevex.drawing.PolygonDrawingObjectModel(xPoints, yPoints, true, false);
                outlines[i] = outline;
                featureCache.put(feature, outlines);
            }
        } else {
            outlines = ((DrawingObjectModel[]) featureCache.get(feature));
        }
        for (DrawingObjectModel outline : outlines) {
            outline.setColor(color);
            canvas.addDrawingObject(outline);
        }
    }

    /**
     * Returns the last-added feature that has a polygon containing (x, y), or null if none does;
     * the point is tested against the raw polygon coordinates and not the transformed ones.
     */
    public Region2 getRegionAt(int x, int y) {
        if (featureArray == null) {
            // The snapshot is rebuilt only after addItem has set it to null.
            featureArray = features.toArray();
        }
        // Scans backwards, so the most recently added of several overlapping features wins.
        for (int i = featureArray.length - 1; i >= 0; i--) {
            Region2 feature = (Region2) featureArray[i];
            for (int pc = 0; pc < feature.getPolygonCount(); pc++) {
                Polygon polygon = feature.getPolygon(pc);
                if (polygon.contains(x, y)) {
                    return feature;
                }
            }
        }

        return null;
    }

    /**
     * Looks the key up in the map for the given set id, where 1 means features, 2 overlays and 3
     * shapes.
     */
    public boolean hasItem(final int featureSetId, final String key) {
        return indexFor(featureSetId).containsKey(key);
    }

    public GeoElement getItem(final int featureSetId, final String key) {
        return (GeoElement) indexFor(featureSetId).get(key);
    }

    /**
     * The element's name becomes its key, so adding a second element with the same name replaces
     * it in the map while both stay in the list.
     */
    public void addItem(final int featureSetId, final GeoElement feature) {
        indexFor(featureSetId).put(feature.getName(), feature);
        listFor(featureSetId).add(feature);
        featureArray = null;
    }

    // Feature set ids: 1 = features, 2 = overlays, 3 = shapes
    private Map indexFor(final int featureSetId) {
        Map index;
        switch (featureSetId) {
            case 1:
                index = featureIndex;
                break;
            case 2:
                index = overlayIndex;
                break;
            case 3:
                index = shapeIndex;
                break;
            default:
                // Any other id yields null.
                return null;
        }
        return index;
    }

    /**
     * Uses the same id mapping as indexFor, which keeps each set's map and list in step in
     * addItem.
     */
    private List listFor(final int featureSetId) {
        List list;
        switch (featureSetId) {
            case 1:
                list = features;
                break;
            case 2:
                list = overlays;
                break;
            case 3:
                list = shapes;
                break;
            default:
                return null;
        }
        return list;
    }

    public Transform getTransform() {
        return transform;
    }

    /**
     * Does nothing when the key is not present in the given set.
     */
    public void setItemColor(final int featureSetId, final String key, Color color) {
        if (hasItem(featureSetId, key)) {
            GeoElement feature = getItem(featureSetId, key);
            feature.setFillColor(color);
        }
    }

    public void setItemBorderColor(final int featureSetId, final String key, Color color) {
        if (hasItem(featureSetId, key)) {
            GeoElement feature = getItem(featureSetId, key);
            feature.setBorderColor(color);
        }
    }

    public void setItemSelected(GeoElement feature, boolean selected) {
        feature.setVisible(selected);
    }

    public void setItemVisible(GeoElement feature, boolean visible) {
        feature.setSelected(visible);
    }

    public void setItemHighlighted(GeoElement feature, boolean highlight) {
        feature.setHighlighted(highlight);
    }

    @Override
    public String toString() {
        // Lists features and then overlays, one per line; shapes are not included.
        String str = "\nMap contents:\n";
        Iterator iterator = features.iterator();
        while (iterator.hasNext()) {
            Region2 element = (Region2) iterator.next();
            str += element.toString() + "\n";
        }
        iterator = overlays.iterator();
        while (iterator.hasNext()) {
            Border2 element = (Border2) iterator.next();
            str += element.toString() + "\n";
        }
        return str;
    }
}
