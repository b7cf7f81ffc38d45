/*
 * Builds World Wind shapes for the rows of a theme-map model and holds them in a pickable layer.
 * The constructor and every model change call createRenderables, which clears the layer, scans all
 * row geometries for the largest area, and then, only if the colour selection is active, turns
 * each distinct coloured geometry into shapes. Points go straight to a point factory; polygons and
 * the parts of multipolygons go through addPolygon, which may scale them and then hands their
 * outline to a polygon factory. The height selection decides between prism factories and flat
 * surface factories. Size, height and elevation come from the model's per-row normalized values.
 */
package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.worldwind.PolygonSurface;
import com.daltevex.application.cartoplot.worldwind.Prism;
import com.daltevex.application.cartoplot.worldwind.WWUtils;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.data.table.Row;
import com.vividsolutions.jts.algorithm.CentroidArea;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.util.AffineTransformation;

import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layers.RenderableLayer;
import gov.nasa.worldwind.render.AnnotationAttributes;
import gov.nasa.worldwind.render.BasicShapeAttributes;
import gov.nasa.worldwind.render.Cylinder;
import gov.nasa.worldwind.render.DrawContext;
import gov.nasa.worldwind.render.FrameFactory;
import gov.nasa.worldwind.render.GlobeAnnotation;
import gov.nasa.worldwind.render.Material;
import gov.nasa.worldwind.render.PatternFactory;
import gov.nasa.worldwind.render.Renderable;
import gov.nasa.worldwind.render.ShapeAttributes;
import gov.nasa.worldwind.render.SurfaceCircle;
import gov.nasa.worldwind.render.SurfacePolygon;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

public class CachingThemeMapLayer extends RenderableLayer {
    /**
     * Supplies the table, the georeferencing service, the colour, size and height selections, and
     * the per-row normalized values that every rebuild reads.
     */
    private final ThemeMapModel model;
    /**
     * Redrawn after each rebuild that a model change triggers.
     */
    private final ThemeMapView view;
    /**
     * Rebuilds every renderable on any property change, whichever property it was; the constructor
     * does not register it with anything.
     */
    PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            createRenderables();
        }
    };

    /**
     * The model listener is registered before the first build, so later changes rebuild the layer
     * and then redraw the view; the first build itself does not redraw.
     */
    public CachingThemeMapLayer(ThemeMapModel model, ThemeMapView view) {
        this.model = model;
        this.view = view;
        setPickEnabled(true);

        model.addThemeMapListener(new ThemeMapListener() {
            public void themeMapChanged() {
                createRenderables();
                view.redraw();
            }
        });
        createRenderables();
    }

    /**
     * Rebuilds every shape from the current model state, so it is called again after each change
     * rather than patching shapes in place.
     */
    private void createRenderables() {
        // Clearing first makes a rebuild replace the old shapes instead of stacking new copies on
        // top of them.
        removeAllRenderables();

        // Starting from the most negative double lets the first geometry's area win; with no
        // geometries at all, the maximum stays negative and the total stays 0.
        double maxArea = -Double.MAX_VALUE;
        double totalArea = 0;
         // The first pass over the rows only gathers the area figures; rows without a geometry are
         // skipped.
         for (int r = 0; r < model.getTableModel().getRowCount(); r++) {
            Geometry g = model.getGeoReferencingService().getGeometry(r);

            if (g != null) {
                double area = g.getArea();

                totalArea += area;
                if (area > maxArea) {
                    maxArea = area;
                }
            }
        }

        System.err.println("Total area: " + totalArea + ", maximum " + maxArea);

        // With no active colour selection, the layer stays empty after the clear above.
        if (model.getColorSelection().isActive()) {
            final PointRenderableFactory factoryPoint;
            final PolygonRenderableFactory factoryPolygon;
            // An active height selection gives extruded prisms for points and polygons; otherwise
            // flat shapes are draped on the surface.
            if (model.getHeightSelection().isActive()) {
                factoryPoint = new PrismPointRenderableFactory();
                factoryPolygon = new PrismPolygonRenderableFactory();
            } else {
                factoryPoint = new SurfacePointRenderableFactory();
                factoryPolygon = new SurfacePolygonRenderableFactory();
            }

            // Rows sharing the same geometry are rendered only once
            Set<Geometry> geometries = new HashSet<Geometry>();

            for (int row = 0; row < model.getTableModel().getRowCount(); row++) {
                GeoReferencingService geoReferencingService = model.getGeoReferencingService();
                Geometry geometry = geoReferencingService.getGeometry(row);
                Color color = model.getColor(row);

                // A geometry is recorded as drawn only when its row also has a colour, so a later
                // row with the same geometry and a colour can still draw it.
                if (geometry != null && !geometries.contains(geometry) && color != null) {
                    geometries.add(geometry);

                    // An area of 2 against a largest area of 8 gives 0.25; for points the area is
                    // 0, so when every geometry is a point this is 0/0, which is NaN.
                    double normalizedArea = geometry.getArea() / maxArea;

                    double normalizedSize = model.getNormalizedSize(row);

                    if (geometry instanceof Point) {
                        Point p = (Point) geometry;
                        // JTS keeps longitude in x and latitude in y, while LatLon.fromDegrees
                        // takes latitude first, which is why the two are swapped in the call
                        // below.
                        double longitude = p.getX();
                        double latitude = p.getY();

                        double normalizedHeight = model.getNormalizedHeight(row);
                        // The elevation comes from the column chosen in the height selection,
                        // scaled by this row's normalized height.
                        double elevation = computeElevation(model.getHeightSelection().getSelected(), row);

                        Renderable circle = factoryPoint.createRenderable(new Row(model.getTableModel(), row), LatLon.fromDegrees(latitude, longitude), elevation, color, normalizedSize, normalizedHeight);
                        // Point factories may return null to skip a point, for example when its
                        // size or height is NaN, so the result is checked before it is added.
                        if (circle != null) {
                            addRenderable(circle);
                        }
                    } else if (geometry instanceof Polygon) {
                        addPolygon(factoryPolygon, row, color, normalizedSize, (Polygon) geometry);
                    } else if (geometry instanceof MultiPolygon) {
                        MultiPolygon mp = (MultiPolygon) geometry;
                        // Each part is added as its own shape, and every part shares the row's
                        // colour, size and elevation; the members of a JTS MultiPolygon are
                        // Polygons, which makes the cast hold.
                        for (int g = 0; g < mp.getNumGeometries(); g++) {
                            Polygon polygon = (Polygon) mp.getGeometryN(g);

                            addPolygon(factoryPolygon, row, color, normalizedSize, polygon);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns one polygon into a shape. Only the exterior ring is used, so holes are not drawn. The
     * colour gets a fixed alpha of 127, and the elevation comes from the height column.
     */
    private void addPolygon(PolygonRenderableFactory factoryPolygon, int row, Color color, double normalizedSize, Polygon polygon) {
        // With size mapping active, each polygon shrinks or grows by its row's normalized size
        // around its own area centroid, so it stays in place.
        if (model.getSizeSelection().isActive()) {
            // Scale the polygon around its centroid
            AffineTransformation t = new AffineTransformation();
            CentroidArea centroidArea = new CentroidArea();
            centroidArea.add(polygon);
            Coordinate centre = centroidArea.getCentroid();
            // The steps run in order: move the centroid to the origin, scale, and move back. For a
            // centroid of (10,20) and size 0.5, the vertex (14,20) goes to (4,0), then (2,0), then
            // (12,20).
            t.compose(AffineTransformation.translationInstance(-centre.x, -centre.y));
            t.compose(AffineTransformation.scaleInstance(normalizedSize, normalizedSize));
            t.compose(AffineTransformation.translationInstance(centre.x, centre.y));

            polygon = (Polygon) t.transform(polygon);
        }
        ArrayList<LatLon> list = new ArrayList<LatLon>();
        for (Coordinate coord : polygon.getExteriorRing().getCoordinates()) {
            list.add(WWUtils.CoordToLatLon(coord));
        }

        // An empty ring produces no shape.
        if (list.size() > 0) {
            // An alpha of 127 gives about half opacity; the surface factory turns it into 127/255,
            // about 0.5.
            Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(), 127);
            double elevation = computeElevation(model.getHeightSelection().getSelected(), row);

            BasicShapeAttributes attr = new BasicShapeAttributes();
            attr.setInteriorMaterial(new Material(new Color(color.getRed(), color.getGreen(), color.getBlue())));
            attr.setInteriorOpacity(0.5);

            ArrayList<Position> positions = new ArrayList<Position>();
            for (LatLon latLon: list) {
                positions.add(new Position(latLon, 1.0));
            }
            addRenderable(factoryPolygon.createRenderable(new Row(model.getTableModel(), row), list, elevation, c));
        }
    }

    /**
     * Returns the larger of the column's minimum elevation and its maximum elevation times the
     * row's normalized height. With a minimum of 10000, a maximum of 800000 and a height of 0.25,
     * the result is 200000; a height of 0 gives 10000. A NaN height makes Math.max return NaN.
     */
    private double computeElevation(Object column, int row) {
        double baseElevation = 200000.0;
        double normalizedHeight = model.getNormalizedHeight(row);
        double elevation = Math.max(model.getMinimumElevation(column), model.getMaximumElevation(column) * normalizedHeight);
        System.err.println(elevation + ", " + normalizedHeight);
        if (elevation < 10000) {
            System.err.println(elevation + ", " + normalizedHeight);
        }
        return elevation;
    }

    /**
     * Implementations may return null to leave a point out; the caller checks for it.
     */
    public interface PointRenderableFactory {

        Renderable createRenderable(Row row,
                                    LatLon latLon,
                                    double elevation,
                                    Color color,
                                    double normalizedSize,
                                    double normalizedHeight
        );
    }


    /**
     * The list holds the exterior ring as LatLon vertices, and the colour's alpha carries the
     * transparency.
     */
    public interface PolygonRenderableFactory {

        Renderable createRenderable(Row row,
                                    ArrayList<LatLon> list,
                                    double elevation,
                                    Color color
        );
    }


    /**
     * Draws a flat, borderless circle on the surface whose radius in metres is the normalized size
     * times 100000, so a size of 0.5 gives 50 km; the elevation and height are not used.
     */
    public class SurfacePointRenderableFactory implements PointRenderableFactory {

        public Renderable createRenderable(Row row,
                                           LatLon latLon,
                                           double elevation,
                                           Color color,
                                           double normalizedSize,
                                           double normalizedHeight) {
            BasicShapeAttributes attr = new BasicShapeAttributes();
            attr.setDrawOutline(false);
            attr.setInteriorMaterial(new Material(new Color(color.getRed(), color.getGreen(), color.getBlue())));
            attr.setInteriorOpacity(color.getAlpha() / 255.0);

            Renderable circle = new SurfaceCircle(attr, latLon, normalizedSize * 100000);

            return circle;
        }

    }


    /**
     * Draws each point as a filled disc of fixed screen size, with no text, border or background,
     * and returns null when the size or height is NaN.
     */
    public class AnnotationPointRenderableFactory implements PointRenderableFactory {
        public Renderable createRenderable(Row row,
                                           LatLon latLon,
                                           double elevation,
                                           Color color,
                                           double normalizedSize,
                                           double normalizedHeight) {
            if (Double.isNaN(normalizedSize) || Double.isNaN(normalizedHeight)) {
                return null;
            } else {
                AnnotationAttributes attributes = new AnnotationAttributes();
                attributes.setLeader(AVKey.SHAPE_NONE);
                attributes.setDrawOffset(new java.awt.Point(0, -16));
                attributes.setBorderWidth(0);    // don't draw the border
                attributes.setCornerRadius(0);
                attributes.setBackgroundColor(new Color(0, 0, 0, 0));    // transparent

                GlobeAnnotation circle = new GlobeAnnotation("", Position.fromDegrees(latLon.getLatitude().getDegrees(), latLon.getLongitude().getDegrees(), 0), attributes) {
                    private DoubleBuffer shapeBuffer;

                    // Scales by the annotation's own computed scale on top of the given scale, so
                    // the disc follows the annotation's scaling rules.
                    protected void applyScreenTransform(DrawContext dc, int x, int y, int width, int height, double scale) {
                        double finalScale = scale * computeScale(dc);

                        GL2 gl = (GL2)dc.getGL();
                        gl.glTranslated(x, y, 0);
                        gl.glScaled(finalScale, finalScale, 1);
                    }

                    // In picking mode, the pickable object is bound before drawing, so the disc
                    // itself can be picked.
                    protected void doDraw(DrawContext dc, int width, int height, double opacity, Position pickPosition) {
                        if (dc.isPickingMode()) {
                            this.bindPickableObject(dc, pickPosition);
                        }

                        // Maps a size from 0 to 1 onto a diameter of 1 to 32 pixels; for example,
                        // 0.5 gives 16.
                        int size = (int) (normalizedSize * 31) + 1;
                        // The ellipse buffer is built on the first draw and reused after that; its
                        // size comes from the normalizedSize captured when the shape was created.
                        if (shapeBuffer == null) {
                            shapeBuffer = FrameFactory.createShapeBuffer(AVKey.SHAPE_ELLIPSE, size, size, 0, null);
                        }

                        // The disc is filled with the text colour, which is set to the row colour
                        // below, at 0.6 times the annotation's opacity.
                        this.applyColor(dc, this.getAttributes().getTextColor(), 0.6 * opacity, true);

                        GL2 gl = (GL2)dc.getGL();
                        // Moving back by half the size centres the ellipse on the anchor; this
                        // uses integer division, so a size of 17 moves by 8.
                        gl.glTranslated(-size/2, -size/2, 0);

                        FrameFactory.drawBuffer(dc, GL.GL_TRIANGLE_FAN, shapeBuffer);
                    }
                };

                circle.getAttributes().setImageSource(PatternFactory.createPattern(PatternFactory.PATTERN_CIRCLE, 0.7f, color));
                circle.getAttributes().setTextColor(color);
                circle.getAttributes().setScale(1);

                return circle;
            }
        }

    }


    public class CylinderPointRenderableFactory implements PointRenderableFactory {
        public Renderable createRenderable(Row row,
                                           LatLon latLon,
                                           double elevation,
                                           Color color,
                                           double normalizedSize,
                                           double normalizedHeight) {
            // A size of zero or less, or a NaN size or height, gives no cylinder.
            if (normalizedSize <= 0 || Double.isNaN(normalizedSize) || Double.isNaN(normalizedHeight)) {
                return null;
            } else {
                ShapeAttributes attrs = new BasicShapeAttributes();
                if (color != null) {
                    Material material = new Material(color);
                    attrs.setInteriorMaterial(material);

                    attrs.setOutlineMaterial(new Material(color.darker()));
                }
                attrs.setInteriorOpacity(0.7);
                attrs.setEnableLighting(false);
                attrs.setOutlineWidth(2d);
                attrs.setDrawInterior(true);
                attrs.setDrawOutline(false);
                attrs.setEnableAntialiasing(true);

                double height = Math.max(10000, 10000 + 80 * 10000 * normalizedHeight);
                // This works out to 50000 times the square root of the size, so the base area
                // grows in step with the size: a size of 1 gives 50 km and 0.25 gives 25 km.
                double r = 50000.0 / Math.sqrt(1.0 / Math.PI) * Math.sqrt(normalizedSize / Math.PI);

                // The elevation becomes the cylinder's height, with its base at the point's ground
                // position.
                Cylinder circle = new Cylinder(Position.fromDegrees(latLon.getLatitude().getDegrees(), latLon.getLongitude().getDegrees(), 0), elevation, r);
                circle.setAltitudeMode(WorldWind.CLAMP_TO_GROUND);
                circle.setAttributes(attrs);

                circle.setVisible(true);

                return circle;
            }
        }
    }


    /**
     * Passes the row on with the ring, elevation and colour, so the prism keeps a link back to its
     * table row.
     */
    public class PrismPolygonRenderableFactory implements PolygonRenderableFactory {
        public Renderable createRenderable(Row row,
                                           ArrayList<LatLon> list,
                                           double elevation,
                                           Color color) {
            Prism surfacePolygon = new Prism(row, list, elevation, color);
            return surfacePolygon;
        }
    }


    public class PrismPointRenderableFactory implements PointRenderableFactory {
        public Renderable createRenderable(Row row,
                                           LatLon latLon,
                                           double elevation,
                                           Color color,
                                           double normalizedSize,
                                           double normalizedHeight) {
            ArrayList<LatLon> list = new ArrayList<LatLon>();
            // The half-width is in degrees: a size of 1 gives a square 0.1 degrees on each side,
            // centred on the point.
            double size = normalizedSize * .05;

            list.add(latLon.add(LatLon.fromDegrees(-size, -size)));
            list.add(latLon.add(LatLon.fromDegrees(size, -size)));
            list.add(latLon.add(LatLon.fromDegrees(size, size)));
            list.add(latLon.add(LatLon.fromDegrees(-size, size)));
            // The first corner is repeated to close the ring.
            list.add(latLon.add(LatLon.fromDegrees(-size, -size)));

            double height = Math.max(10000, 10000 + 80 * 10000 * normalizedHeight);
            Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(), 127);
            Prism prism = new Prism(row, list, elevation, c);
            return prism;
        }
    }


    /**
     * Drapes the ring on the surface, with the colour's alpha as both fill and outline opacity,
     * and keeps the row in the shape.
     */
    public class SurfacePolygonRenderableFactory implements PolygonRenderableFactory {
        public Renderable createRenderable(Row row,
                                           ArrayList<LatLon> list,
                                           double elevation,
                                           Color color) {
            BasicShapeAttributes attr = new BasicShapeAttributes();
            attr.setInteriorMaterial(new Material(new Color(color.getRed(), color.getGreen(), color.getBlue())));
            attr.setEnableAntialiasing(true);
            attr.setInteriorOpacity(color.getAlpha() / 255.0);
            attr.setOutlineOpacity(color.getAlpha() / 255.0);
            SurfacePolygon surfacePolygon = new PolygonSurface(attr, list, row);
            // A linear path type joins the vertices with straight lines in latitude and longitude,
            // not great-circle arcs.
            surfacePolygon.setPathType(AVKey.LINEAR);
            return surfacePolygon;
        }
    }
}
