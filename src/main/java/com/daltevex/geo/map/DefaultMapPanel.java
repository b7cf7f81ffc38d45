/*
 * Shows a bounded layer on two linear axes, both fitted to the layer's bounds and each given a
 * fisheye zoom lens. Lens changes come from shift-clicks (zoomAt), from the zoom selection model
 * (animateTo, through a ZoomAnimation thread) or from the axes' own listeners, and each clears the
 * cache of screen shapes and repaints, since getShape caches shapes in screen coordinates. A
 * resize listener passes the component size to the axes.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.model.CoordinateAxisModel;
import com.daltevex.soom.lens.model.LinearAxisModel;
import com.daltevex.soom.lens.zoom.CartesianFisheyeZoom;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.error.ErrorHandler;

import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

/**
 * The default implementation of the map.
 */
public final class DefaultMapPanel extends MapPanel {

    private BoundedLayer layerModel;

    /**
     * Shared painter returned by getPainter; painters set for a single layer through
     * setLayerPainter go into layerPainters instead.
     */
    private LayerPainter painter = new DefaultLayerPainter(this);

    private HintsModel selection;

    CoordinateAxisModel xAxis;

    CoordinateAxisModel yAxis;

    CartesianFisheyeZoom xZoom;

    CartesianFisheyeZoom yZoom;

    private Map layerPainters;

    /**
     * Maps each drawn item to its Shape in screen coordinates; it must be cleared whenever the
     * axes or lenses change, as zoomAt, the zoom listeners and ZoomAnimation do.
     */
    Map shapeCache;

    private AnimationThread animation = null;

    /**
     * ZoomAnimation holds this lock while it updates both lenses and clears the cache, so one
     * step's changes are applied together.
     */
    Object lock = new Object();

    private ComponentAdapter resizeListener = new ResizeListener(this);

    public DefaultMapPanel(BoundedLayer layerModel, ZoomSelectionModel zoomSelectionModel, HintsModel selection) {
        this.layerModel = layerModel;
        this.selection = selection;
        shapeCache = new HashMap();

        // The layer model must report non-null bounds here; they set the world range of both axes.
        final double xMin = layerModel.getBounds().getMinX();
        final double xMax = layerModel.getBounds().getMaxX();
        final double yMin = layerModel.getBounds().getMinY();
        final double yMax = layerModel.getBounds().getMaxY();

        xAxis = new LinearAxisModel(xMin, xMax);
        yAxis = new LinearAxisModel(yMin, yMax);
        yAxis.setFlipped(true);

        xZoom = new CartesianFisheyeZoom();
        xAxis.setZoomStrategy(xZoom);
        yZoom = new CartesianFisheyeZoom();
        yAxis.setZoomStrategy(yZoom);
        // These listeners clear shapeCache and repaint whenever an axis reports a change.
        xAxis.addListener(new XZoomListener(this));
        yAxis.addListener(new YZoomListener(this));
        addComponentListener(resizeListener);

        zoomSelectionModel.addListener(new SelectionChangeListener(this, zoomSelectionModel));

        layerPainters = new HashMap();
    }

    @Override
    public final void setLayerPainter(LayerModel layer, LayerPainter painter) {
        layerPainters.put(layer, painter);
        repaint();
    }

    @Override
    public final LayerPainter getPainter() {
        return painter;
    }

    @Override
    public final BoundedLayer getLayerModel() {
        return layerModel;
    }

    @Override
    public final HintsModel getSelection() {
        return selection;
    }

    @Override
    public final CoordinateAxisModel getXAxis() {
        return xAxis;
    }

    @Override
    public final CoordinateAxisModel getYAxis() {
        return yAxis;
    }

    @Override
    public final Map getLayerPainters() {
        return layerPainters;
    }

    @Override
    public final Object getLock() {
        return lock;
    }

    @Override
    public final void zoomAt(int x, int y) {
        // A lens 0.05 of the axis wide in normalized units, magnifying by 3, centred on the
        // clicked pixel: on each axis the pixel is turned into a world value and then into a
        // normalized position.
        final double zoomWidth = 0.05;
        final double zoomFactor = 3.;
        xZoom.setPositionAndSize(xAxis.worldToNormalized(xAxis.indexToWorld(x)), zoomWidth);
        xZoom.setZoomFactor(zoomFactor);
        yZoom.setPositionAndSize(yAxis.worldToNormalized(yAxis.indexToWorld(y)), zoomWidth);
        yZoom.setZoomFactor(zoomFactor);
        shapeCache.clear();
        repaint();
    }

    public final void animateTo(ZoomSelectionEntry zoomSelectionEntry) {
        // A running animation is cancelled and joined before a new one starts, so only one thread
        // moves the lenses at a time; an interruption while waiting goes to the error handler.
        if (animation != null && animation.isAlive()) {
            animation.cancel();
            try {
                animation.join();
            } catch (Exception e) {
                ErrorHandler.getInstance().handle(e);
            }
        }
        animation = new ZoomAnimation(DefaultMapPanel.this, zoomSelectionEntry);
        animation.setPriority(Thread.MIN_PRIORITY);
        animation.start();
    }

    @Override
    public final Shape getShape(Bounded n) {
        // Cached shapes are returned as they are; items other than polygons and points, null
        // placeholders included, yield null and are not cached.
        if (shapeCache.containsKey(n)) {
            return (Shape) shapeCache.get(n);
        }

        if (n instanceof MapPolygon) {
            final MapPolygon polygon = (MapPolygon) n;
            GeneralPath path = new GeneralPath();
            MapPoint p = polygon.getPoint(0);
            // The path follows the polygon's points in order through the axes' world-to-screen
            // mapping and is closed back to the first point.
            path.moveTo(xAxis.worldToIndex(p.getX()), yAxis.worldToIndex(p.getY()));
            for (int i = 1; i < polygon.getPointCount(); i++) {
                p = polygon.getPoint(i);
                path.lineTo(xAxis.worldToIndex(p.getX()), yAxis.worldToIndex(p.getY()));
            }
            path.closePath();
            shapeCache.put(n, path);
            return path;
        } else if (n instanceof MapPoint) {
            final MapPoint p = (MapPoint) n;
            final double pointSize = 1.;
            // A point becomes a 1-by-1 ellipse whose top-left corner sits at the point's screen
            // position.
            final Ellipse2D.Double circle = new Ellipse2D.Double(xAxis.worldToIndex(p.getX()), yAxis.worldToIndex(p.getY()), pointSize, pointSize);
            shapeCache.put(n, circle);
            return circle;
        } else {
            return null;
        }
    }

}
