/*
 * Draws a map through one coordinate axis model per direction, each bent by a Cartesian fisheye
 * zoom, and turns geometries into screen shapes that are cached until the axes or the zoom change.
 * The axes span the map bounds read at construction, with y inverted, and their screen sizes
 * follow component resizes. A zoom can be set at once with setZoomFocus, or animated with zoom,
 * which runs a background thread that updates both fisheye lenses under the shared mutex. A new
 * selection in the ZoomSelectionModel starts such an animation. dispose unhooks the listeners,
 * stops the animation and drops all state.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.soom.lens.zoom.CartesianFisheyeZoom;
import com.daltevex.soom.lens.zoom.selection.ZoomConfiguration;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.interpolation.Interpolator;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.Disposable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

public class SimpleMapView extends MapView implements Disposable {

    private MapModel map;
    private final boolean maintainAspectRatio = true;
    private PolygonRenderer polygonRenderer = new DefaultPolygonRenderer();
    private RenderingHintsModel renderingHintsModel;
    private CoordinateAxisModel xCoordinateAxis;
    private CoordinateAxisModel yCoordinateAxis;
    private CartesianFisheyeZoom xZoom;
    private CartesianFisheyeZoom yZoom;
    private Map<LayerModel, PolygonRenderer> renderers;

    /**
     * Shapes are held in screen coordinates, so every change to an axis range or to a lens clears
     * this cache before repainting.
     */
    private Map<Geometry, Shape> shapeCache;

    private InterpolatorThread interpolatorThread = null;

    private ZoomSelectionModel zoomSelectionModel;
    private ZoomSelectionListener zoomSelectionListener;

    /**
     * Guards the lens updates made by the animation thread; getMutex exposes it so painting code
     * can hold the same lock while it reads the zoom state.
     */
    private Object mutex = new Object();

    /**
     * Gives zoom and dispose a way to ask a running animation to end before they join it.
     */
    public abstract class InterpolatorThread extends Thread {
        public abstract void cancel();
    }

    /**
     * Keeps each axis' screen size equal to the component's current width or height, so that
     * worldToScreen maps onto the pixels actually shown.
     */
    private ComponentAdapter componentListener = new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
	        Dimension size = getSize();
            xCoordinateAxis.setScreenSize(size.width);
	        yCoordinateAxis.setScreenSize(size.height);
        }
    };

    public SimpleMapView(MapModel map, final ZoomSelectionModel zoomSelectionModel, RenderingHintsModel renderingHintsModel) {
        this.map = map;
        this.renderingHintsModel = renderingHintsModel;

        shapeCache = new HashMap<>();
        // The map must already have bounds here, because the axis ranges are taken from them once
        // and are not refreshed when layers are added later.
        double x1 = map.getBounds().getMinX();
        double x2 = map.getBounds().getMaxX();
        double y1 = map.getBounds().getMinY();
        double y2 = map.getBounds().getMaxY();
        xCoordinateAxis = new OptimizedCoordinateAxisModel(x1, x2);
        yCoordinateAxis = new OptimizedCoordinateAxisModel(y1, y2);
        yCoordinateAxis.setWorldCoordinatesInverted(true);

        xZoom = new CartesianFisheyeZoom();
        xCoordinateAxis.setZoomStrategy(xZoom);
        yZoom = new CartesianFisheyeZoom();
        yCoordinateAxis.setZoomStrategy(yZoom);

        // Clearing the cache on any range change forces getShape to recompute every shape with the
        // new mapping on the next paint.
        xCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
	        public void rangeChanged(CoordinateAxisEvent event) {
                shapeCache.clear();
	            repaint();
            }
        });
        yCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
	        public void rangeChanged(CoordinateAxisEvent event) {
                shapeCache.clear();
                repaint();
            }
        });

        addComponentListener(componentListener);
        this.zoomSelectionModel = zoomSelectionModel;
        zoomSelectionListener = new ZoomSelectionListener() {
            public void onSelectionChanged() {
                // Each selection change is turned into a ZoomConfiguration and animated toward,
                // using the entry's focus, focus size and zoom factor.
                ZoomSelectionEntry entry = zoomSelectionModel.getSelectedEntry();
                zoom(new ZoomConfiguration(entry.getName(), entry.getTitle(), entry.getFocusX(), entry.getFocusY(),
                        entry.getFocusWidth(), entry.getFocusHeight(), entry.getZoomFactor()));
            }

            public void onEntriesChanged() {
            }
        };
        zoomSelectionModel.addListener(zoomSelectionListener);

        renderers = new HashMap<LayerModel, PolygonRenderer>();

    }

    public void setPolygonRenderer(LayerModel layerModel, PolygonRenderer polygonRenderer) {
        renderers.put(layerModel, polygonRenderer);
        repaint();
    }

    public void setPolygonRenderer(PolygonRenderer polygonRenderer) {
        this.polygonRenderer = polygonRenderer;
        repaint();
    }

    public PolygonRenderer getPolygonRenderer() {
        return polygonRenderer;
    }

    public MapModel getModel() {
        return map;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    public CoordinateAxisModel getXCoordinateAxis() {
        return xCoordinateAxis;
    }

    public CoordinateAxisModel getYCoordinateAxis() {
        return yCoordinateAxis;
    }

    public Map<LayerModel, PolygonRenderer> getRenderers() {
        return renderers;
    }

    public Object getMutex() {
        return mutex;
    }

    /**
     * Converts the pixel to world and then to normalized axis coordinates, centres a small
     * fixed-size lens there with a fixed zoom factor on both axes, and repaints at once without
     * animating.
     */
    public void setZoomFocus(int x, int y) {
        xZoom.setLensNormalized(xCoordinateAxis.worldToNormalized(xCoordinateAxis.screenToWorld(x)), 0.05);
        xZoom.setZoomFactor(3);
        yZoom.setLensNormalized(yCoordinateAxis.worldToNormalized(yCoordinateAxis.screenToWorld(y)), 0.05);
        yZoom.setZoomFactor(3);
        shapeCache.clear();
        repaint();
    }


    public void zoom(final ZoomConfiguration newZoomConfiguration) {
        // Cancelling and joining the previous animation first means only one thread writes the
        // lenses at a time.
        if (interpolatorThread != null && interpolatorThread.isAlive()) {
            interpolatorThread.cancel();
            try {
                interpolatorThread.join();
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
        }
        interpolatorThread = new InterpolatorThread() {

            private volatile boolean stopped = false;

            public void run() {
                // Start values are read once when the thread begins, so a new animation blends
                // from wherever the cancelled one stopped.
                double startFocusWidth = xZoom.getFocusSizeNormalized();
                double startFocusHeight = yZoom.getFocusSizeNormalized();
                double startFocusX = xZoom.getFocusPositionNormalized();
                double startFocusY = yZoom.getFocusPositionNormalized();
                double startZoomFactorX = xZoom.getZoomFactor();
                double startZoomFactorY = yZoom.getZoomFactor();

                Interpolator interpolator = new Interpolator(0, 1, 2000);
                do {
                    // Each value is start plus factor times the distance to the target: with
                    // startFocusX 0.2, a target of 0.6 and a factor of 0.5, focusX becomes 0.4.
                    // Both axes move toward the same target zoom factor.
                    double factor = interpolator.getSmoothValue();

                    double focusWidth = startFocusWidth + factor * (newZoomConfiguration.getFocusWidth() - startFocusWidth);
                    double focusHeight = startFocusHeight + factor * (newZoomConfiguration.getFocusHeight() - startFocusHeight);
                    double focusX = startFocusX + factor * (newZoomConfiguration.getFocusX() - startFocusX);
                    double focusY = startFocusY + factor * (newZoomConfiguration.getFocusY() - startFocusY);
                    double zoomFactorX = startZoomFactorX + factor * (newZoomConfiguration.getZoomFactor() - startZoomFactorX);
                    double zoomFactorY = startZoomFactorY + factor * (newZoomConfiguration.getZoomFactor() - startZoomFactorY);

                    // All four lens values and the cache clear change together under the mutex, so
                    // a painter holding the lock never sees one axis updated and the other not.
                    synchronized (mutex) {
                        xZoom.setLensNormalized(focusX, focusWidth);
                        yZoom.setLensNormalized(focusY, focusHeight);
                        xZoom.setZoomFactor(zoomFactorX);
                        yZoom.setZoomFactor(zoomFactorY);
                        shapeCache.clear();
                        repaint();
                    }

                } while (!interpolator.finished() && !stopped);
            }

            public void cancel() {
                stopped = true;
            }
        };
        // The do-while loop runs at least one step even if the interpolator is already finished,
        // and the volatile flag lets cancel from another thread end it after the current step.
        interpolatorThread.setPriority(Thread.MIN_PRIORITY);
        interpolatorThread.start();
    }

    /**
     * Returns the cached shape when there is one; otherwise it builds the shape from the current
     * axis mappings and caches it. Geometry types other than polygon and point give null and are
     * not cached.
     */
    public Shape getShape(Geometry geometry) {
        if (shapeCache.containsKey(geometry)) {
            return shapeCache.get(geometry);
        }
        if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            GeneralPath shape = new GeneralPath();
            // The path starts at the first point, draws a line to each later point in order, and
            // is closed back to the start.
            Point p0 = polygon.getPoint(0);
            shape.moveTo(xCoordinateAxis.worldToScreen(p0.getX()), yCoordinateAxis.worldToScreen(p0.getY()));
            for (int pi=1; pi<polygon.getPointCount(); pi++) {
                Point p = polygon.getPoint(pi);
                shape.lineTo(xCoordinateAxis.worldToScreen(p.getX()), yCoordinateAxis.worldToScreen(p.getY()));
            }
            shape.closePath();
            shapeCache.put(geometry, shape);
            return shape;
        } else if (geometry instanceof Point) {
            Point p = (Point) geometry;
            // A point becomes a 1 by 1 ellipse whose corner sits at its screen position.
            Ellipse2D shape = new Ellipse2D.Double(xCoordinateAxis.worldToScreen(p.getX()), yCoordinateAxis.worldToScreen(p.getY()), 1, 1);
            shapeCache.put(geometry, shape);
            return shape;
        }
        return null;
    }

    public class DefaultPolygonRenderer implements PolygonRenderer {

        public Color getColor(Geometry polygon, int row, LayerModel layerModel) {
            return Color.black;
        }

        /**
         * Draws each geometry of the layer as an outline, coloured by getColor with the geometry's
         * index in iteration order as its row.
         */
        public void paint(Graphics2D g, CoordinateAxisModel xCoordinateAxis, CoordinateAxisModel yCoordinateAxis, LayerModel<Geometry> layer) {
            int row = 0;
            for (Geometry geometry : layer.getGeometries()) {
                g.setColor(getColor(geometry, row, layer));
                g.draw(getShape(geometry));
                row++;
            }
        }
    }

    /**
     * Stops and waits for any animation thread, then drops all references; the view cannot be used
     * afterwards.
     */
    public void dispose() {
        removeComponentListener(componentListener);
        // Removing this listener stops the shared selection model from starting new animations on
        // a view that is being torn down.
        zoomSelectionModel.removeListener(zoomSelectionListener);
        if (interpolatorThread != null) {
            interpolatorThread.cancel();
            try {
                interpolatorThread.join();
            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
        }
        map = null;
        polygonRenderer = null;
        renderingHintsModel = null;
        xCoordinateAxis = null;
        yCoordinateAxis = null;
        xZoom = null;
        yZoom = null;
        renderers = null;
        shapeCache = null;
        interpolatorThread = null;
        mutex = null;
    }
}
