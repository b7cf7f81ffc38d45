package com.daltevex.cartoplot;

import com.daltevex.geo.view.Java2DConverter;
import com.daltevex.igraphics.GeneralPath;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Shape;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Turns JTS geometries into shapes of the drawing layer in view coordinates: the Java2D shapes of
 * {@link Java2DConverter} (which leaves out points closer than the resolution), flattened and copied
 * segment by segment into a path of the drawing layer.
 */
public class Geometry2Shape {

    /**
     * Maps model coordinates to view coordinates.
     */
    public interface PointConverter {

        Point toViewPoint(Coordinate modelCoordinate);

        /**
         * @return how far the view is zoomed in; 1 when it shows everything
         */
        double getScale();
    }

    private final Java2DConverter converter;

    public Geometry2Shape(final PointConverter pointConverter, double resolution) {
        // The adapter only forwards both calls, so the wrapped converter sees exactly the view
        // points and scale that the given converter produces.
        converter = new Java2DConverter(new Java2DConverter.PointConverter() {
            public Point2D toViewPoint(Coordinate modelCoordinate) {
                Point p = pointConverter.toViewPoint(modelCoordinate);
                return new Point2D.Double(p.getX(), p.getY());
            }

            public double getScale() {
                return pointConverter.getScale();
            }
        }, resolution);
    }

    public Shape toShape(Geometry geometry) {
        GeneralPath path = new GeneralPath();
        // currentSegment can write up to three points, six values, but the flattened iterator only
        // ever fills the first two.
        double[] c = new double[6];
        // Flattened, since the density and averaging layers draw straight segments only.
        for (PathIterator it = converter.toShape(geometry).getPathIterator(null, 0.33); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(c[0], c[1]);
                    break;
                // A flattening iterator returns no curve segments, so the only segment type left
                // here is SEG_CLOSE.
                default:
                    path.closePath();
            }
        }
        return path;
    }
}
