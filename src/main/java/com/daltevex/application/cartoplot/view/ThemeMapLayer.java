/*
 * Draws a theme map model on a World Wind globe as one renderable per table row: points become
 * screen-sized circles, polygons prisms, and multipolygons groups of surface polygons, all colored
 * by the model. Renderables are built lazily while the layer iterates its rows, and they are
 * cached by row index. The cache empties whenever the model fires a theme map change, when the
 * model's geo-referencing service reports a property change, or when the model switches to another
 * service. Rows with no geometry, an unsupported geometry or a NaN size or height are cached as
 * null.
 */
package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.worldwind.MultiPrism;
import com.daltevex.application.cartoplot.worldwind.Prism;
import com.daltevex.application.cartoplot.worldwind.WWUtils;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.data.table.Row;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layers.RenderableLayer;
import gov.nasa.worldwind.render.AnnotationAttributes;
import gov.nasa.worldwind.render.BasicShapeAttributes;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.FrameFactory;
import gov.nasa.worldwind.render.GlobeAnnotation;
import gov.nasa.worldwind.render.Material;
import gov.nasa.worldwind.render.PatternFactory;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.SurfacePolygon;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

public class ThemeMapLayer extends RenderableLayer {
    private final ThemeMapModel model;
    private final ThemeMapView view;
    /**
     * Row index to renderable, null entries included, so rows without a shape are not rebuilt on
     * every frame.
     */
    private Map<Integer, Renderable> cache;
    /**
     * The service whose property changes currently clear the cache; tracked so the listener can be
     * moved when the model switches service.
     */
    private GeoReferencingService service;
    PropertyChangeListener listener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            cache.clear();
        }
    };

    public ThemeMapLayer(ThemeMapModel model, ThemeMapView view) {
        this.model = model;
        this.view = view;
        // Half opacity and no picking for the whole layer.
        setOpacity(0.5);
        setPickEnabled(false);
        // Any model change drops every cached renderable; they are rebuilt on the next iteration.
        model.addThemeMapListener(new ThemeMapListener() {
            @Override
            public void themeMapChanged() {
                cache.clear();
            }
        });
        cache = new HashMap<Integer, Renderable>();
    }

    @Override
    public int getNumRenderables() {
        // Counts every row, including rows whose renderable is null.
        return model.getTableModel().getRowCount();
    }

    @Override
    protected Iterable<Renderable> getActiveRenderables() {
        // Rendering goes through the row iterator instead of the layer's stored list.
        return getRenderables();
    }

    @Override
    public Iterable<Renderable> getRenderables() {
        final GeoReferencingService geoReferencingService = model.getGeoReferencingService();
        // Checked each time renderables are requested, so a service swapped on the model is picked
        // up on the next frame, with the cache cleared since cached shapes came from the old
        // service's geometries.
        if (service != geoReferencingService) {
            if (service != null) {
                service.removePropertyChangeListener(listener);
            }
            cache.clear();
            service = geoReferencingService;
            service.addPropertyChangeListener(listener);
        }
        return new Iterable<Renderable>() {
            @Override
            public Iterator<Renderable> iterator() {
                return new Iterator<Renderable>() {
                    // Starts before the first row; hasNext re-reads the row count, so with 3 rows
                    // next yields rows 0, 1 and 2.
                    int row = -1;

                    @Override
                    public boolean hasNext() {
                        return row < model.getTableModel().getRowCount() - 1;
                    }

                    @Override
                    public Renderable next() {
                        row++;
                        // Read anew for each row rather than taken from the service field.
                        final GeoReferencingService geoReferencingService = model.getGeoReferencingService();

                        // Renderables are built lazily per row and cached until the model changes
                        if (!cache.containsKey(row)) {
                            Geometry geometry = geoReferencingService.getGeometry(row);
                            if (geometry != null) {

                                Color rowColor = model.getColor(row);
                                if (geometry instanceof Point) {
                                    Point p = (Point) geometry;
                                    final double longitude = p.getX();
                                    final double latitude = p.getY();
                                    final double normalizedSize = model.getNormalizedSize(row);
                                    final double normalizedHeight = model.getNormalizedHeight(row);
                                    // Both values must be numbers; a NaN from a null or
                                    // non-numeric cell caches null for the row. Height only gates
                                    // the circle and does not shape it.
                                    if (!Double.isNaN(normalizedSize) && !Double.isNaN(normalizedHeight)) {
                                        final Color annotationColor = rowColor;
                                        AnnotationAttributes attributes = new AnnotationAttributes();
                                        // No leader, no border, no rounded corners and a fully
                                        // transparent background leave only the drawn circle
                                        // visible.
                                        attributes.setLeader(AVKey.SHAPE_NONE);
                                        attributes.setDrawOffset(new java.awt.Point(0, -16));
                                        attributes.setBorderWidth(0);
                                        attributes.setCornerRadius(0);
                                        attributes.setBackgroundColor(new Color(0, 0, 0, 0));
                                        GlobeAnnotation circle = new GlobeAnnotation("", Position.fromDegrees(latitude, longitude, 0), attributes) {
                                            private DoubleBuffer shapeBuffer;

                                            @Override
                                            protected void applyScreenTransform(DrawContext dc, int x, int y, int width, int height, double scale) {
                                                // Replaces the default transform: translate to the
                                                // screen point and scale by the attribute scale, set
                                                // to 1 below, times computeScale.
                                                double finalScale = scale * computeScale(dc);
                                                GL2 gl = dc.getGL().getGL2();
                                                gl.glTranslated(x, y, 0.0d);
                                                gl.glScaled(finalScale, finalScale, 1d);
                                            }

                                            @Override
                                            protected void doDraw(DrawContext dc, int width, int height, double opacity, Position pickPosition) {
                                                if (dc.isPickingMode()) {
                                                    this.bindPickableObject(dc, pickPosition);
                                                }

                                                // Diameter in pixels from 1 to 32: normalized size
                                                // 0.5 gives (int) 15.5 + 1 = 16.
                                                int size = (int) (normalizedSize * 31.0) + 1;

                                                // The ellipse buffer is built on first draw and
                                                // reused, which works because each annotation's size
                                                // is fixed when it is created.
                                                if (shapeBuffer == null) {
                                                    shapeBuffer = FrameFactory.createShapeBuffer(AVKey.SHAPE_ELLIPSE, size, size, 0, null);
                                                }

                                                // The row color travels in the text color attribute
                                                // and is drawn at 60 percent of the opacity passed
                                                // in.
                                                applyColor(dc, this.getAttributes().getTextColor(), 0.6 * opacity, true);

                                                GL2 gl = dc.getGL().getGL2();

                                                // Integer division centers the ellipse, e.g. size 16
                                                // shifts it by 8 pixels on each axis.
                                                gl.glTranslated(-size / 2, -size / 2, 0.0d);

                                                FrameFactory.drawBuffer(dc, GL.GL_TRIANGLE_FAN, shapeBuffer);
                                            }
                                        };

                                        // The image source is a circle pattern in the row color.
                                        circle.getAttributes().setImageSource(PatternFactory.createPattern(PatternFactory.PATTERN_CIRCLE, 0.7f, annotationColor));
                                        // doDraw reads this text color back as the fill color.
                                        circle.getAttributes().setTextColor(annotationColor);
                                        circle.getAttributes().setScale(1d);

                                        cache.put(row, circle);
                                    } else {
                                        cache.put(row, null);
                                    }
                                } else if (geometry instanceof Polygon) {
                                    ArrayList<LatLon> list = new ArrayList<LatLon>();
                                    for (Coordinate coord : ((Polygon) geometry).getExteriorRing().getCoordinates()) {
                                        list.add(WWUtils.CoordToLatLon(coord));
                                    }
                                    // Only the exterior ring is used; the prism is built from the
                                    // row, the ring, a fixed base elevation of 150000 and the row
                                    // color.
                                    final double baseElevation = 150000;

                                    Prism prism = new Prism(new Row(model.getTableModel(), row), list, baseElevation, rowColor);
                                    cache.put(row, prism);
                                } else if (geometry instanceof MultiPolygon) {
                                    MultiPolygon mp = (MultiPolygon) geometry;
                                    // Each member polygon becomes a surface polygon with its
                                    // holes, and all of them are collected in one MultiPrism
                                    // cached for the row.
                                    MultiPrism prisms = new MultiPrism();
                                    for (int g = 0; g < mp.getNumGeometries(); g++) {
                                        Polygon polygon = (Polygon) mp.getGeometryN(g);
                                        ArrayList<LatLon> list = new ArrayList<LatLon>();
                                        for (Coordinate coord : polygon.getExteriorRing().getCoordinates()) {
                                            list.add(WWUtils.CoordToLatLon(coord));
                                        }

                                        final double baseElevation = 200000;
                                        final double normalizedHeight = model.getNormalizedHeight(row);
                                        final double elevation = baseElevation + 200000 * normalizedHeight;

                                        BasicShapeAttributes attr = new BasicShapeAttributes();
                                        // Fill is the row color at alpha 127, about half
                                        // transparent.
                                        attr.setInteriorMaterial(new Material(new Color(rowColor.getRed(), rowColor.getGreen(), rowColor.getBlue(), 127)));

                                        attr.setEnableAntialiasing(true);
                                        SurfacePolygon surfacePolygon = new SurfacePolygon(attr, list);
                                        // Edges follow great circles between the ring's points.
                                        surfacePolygon.setPathType(AVKey.GREAT_CIRCLE);
                                        // Each interior ring is added as an inner boundary, so
                                        // holes are left unfilled.
                                        for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                                            ArrayList<LatLon> hole = new ArrayList<LatLon>();
                                            for (Coordinate coord : polygon.getInteriorRingN(h).getCoordinates()) {
                                                hole.add(WWUtils.CoordToLatLon(coord));
                                            }
                                            surfacePolygon.addInnerBoundary(hole);
                                        }

                                        prisms.add(surfacePolygon);
                                    }
                                    cache.put(row, prisms);
                                } else {
                                    // Geometry types other than point, polygon and multipolygon
                                    // draw nothing.
                                    cache.put(row, null);
                                }
                            } else {
                                cache.put(row, null);
                            }
                        }

                        // May be null; the iterator hands out null for rows without a shape.
                        return cache.get(row);
                    }

                    @Override
                    public void remove() {

                    }
                };
            }
        };
    }
}
