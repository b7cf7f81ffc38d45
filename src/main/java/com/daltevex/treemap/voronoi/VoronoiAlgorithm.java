/*
 * Builds a Voronoi-style treemap layout inside the parent's shape. It first runs a squarified
 * layout over the parent's bounding box and takes the centers of the children's resulting shapes
 * as sites. It then pulls each site into the parent, starts every cell from the parent's flattened
 * outline, and clips that outline once against the bisector for each other distinct site. The
 * clipped outline becomes the child's new shape. Larger children tend to have sites farther from
 * their neighbours, so they get larger cells.
 */
package com.daltevex.treemap.voronoi;

import com.daltevex.treemap.AbstractAlgorithm;
import com.daltevex.treemap.MutableTreeMapNode;
import com.daltevex.treemap.SquarifiedAlgorithm;
import com.daltevex.treemap.TreeMapWorker;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Voronoi layout: each child gets the part of the parent's polygon nearer to its site than to
 * any other; the sites are the centers of a squarified layout of the parent's bounds, so larger
 * children get larger cells.
 */
public class VoronoiAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public VoronoiAlgorithm() {
        super("Voronoi", true);
    }

    /**
     * One squarified layout per instance, reused on every call only to place the sites.
     */
    private final SquarifiedAlgorithm<N, Row, Column, Color, Font> sites = new SquarifiedAlgorithm<>();

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        // The outline is read before the squarified call, and later clipping starts from it.
        List<double[]> polygon = polygon(shape);
        // A true result from the squarified layout is passed straight back, and no Voronoi cells
        // are computed.
        if (sites.breadthFirstLayout(shape.getBounds2D(), parent, children, sumSizes, horizontalVanishingPoint, verticalVanishingPoint, worker)) {
            return true;
        }
        // Average of the outline's vertices, not the area centroid, used as the target when a site
        // has to be pulled inside.
        double[] centroid = centroid(polygon);
        double[][] points = new double[children.length][];
        for (int i = 0; i < children.length; i++) {
            Rectangle2D cell = children[i].getShape().getBounds2D();
            double x = cell.getCenterX();
            double y = cell.getCenterY();
            // A site outside the parent is moved towards the parent's center until inside.
            for (int k = 0; k < 20 && !shape.contains(x, y); k++) {
                // Each step halves the distance to the centroid: a site at (10, 0) with centroid
                // (0, 0) moves to (5, 0), then (2.5, 0). After 20 steps the point is kept even if
                // it is still outside.
                x = (x + centroid[0]) / 2;
                y = (y + centroid[1]) / 2;
            }
            points[i] = new double[]{x, y};
        }
        for (int i = 0; i < children.length; i++) {
            // On cancel, children before i already have their cells and the rest keep the
            // squarified shapes.
            if (worker != null && worker.isCancelled()) {
                return true;
            }
            List<double[]> cell = polygon;
            for (int j = 0; j < children.length && !cell.isEmpty(); j++) {
                // Children whose sites coincide are not clipped against each other, so they end up
                // with the same cell. The loop also stops once the cell is empty.
                if (j != i && (points[i][0] != points[j][0] || points[i][1] != points[j][1])) {
                    cell = clip(cell, points[i], points[j]);
                }
            }
            // An empty cell becomes an empty path.
            children[i].setShape(path(cell));
        }
        return false;
    }

    /**
     * Keeps the part of the polygon nearer to a than to b (Sutherland-Hodgman against the
     * bisector).
     */
    private static List<double[]> clip(List<double[]> polygon, double[] a, double[] b) {
        // The kept half-plane is n·p <= c, with n = b - a and c = (|b|² - |a|²) / 2, which is the
        // perpendicular bisector of a and b. For a = (0, 0) and b = (2, 0), n = (2, 0) and c = 2,
        // so x <= 1 is kept.
        double nx = b[0] - a[0];
        double ny = b[1] - a[1];
        double c = (b[0] * b[0] + b[1] * b[1] - a[0] * a[0] - a[1] * a[1]) / 2;
        List<double[]> result = new ArrayList<>();
        for (int k = 0; k < polygon.size(); k++) {
            double[] p = polygon.get(k);
            double[] q = polygon.get((k + 1) % polygon.size());
            double dp = p[0] * nx + p[1] * ny - c;
            double dq = q[0] * nx + q[1] * ny - c;
            // Vertices on the bisector (dp == 0) are kept, and no crossing point is added for
            // them.
            if (dp <= 0) {
                result.add(p);
            }
            if ((dp < 0 && dq > 0) || (dp > 0 && dq < 0)) {
                // t = dp / (dp - dq) lies strictly between 0 and 1 because the signs differ. For
                // dp = -1 and dq = 3, t = 0.25.
                double t = dp / (dp - dq);
                result.add(new double[]{p[0] + t * (q[0] - p[0]), p[1] + t * (q[1] - p[1])});
            }
        }
        return result;
    }

    private static List<double[]> polygon(Shape shape) {
        List<double[]> points = new ArrayList<>();
        double[] coordinates = new double[6];
        // Curves are flattened to line segments within 0.5 units, so only MOVETO, LINETO and CLOSE
        // segments arrive, each with its end point in coordinates[0..1].
        for (PathIterator i = shape.getPathIterator(null, 0.5); !i.isDone(); i.next()) {
            int type = i.currentSegment(coordinates);
            // Only the first subpath is used, and any later ones are ignored.
            if (type == PathIterator.SEG_MOVETO && !points.isEmpty()) {
                break;
            }
            if (type != PathIterator.SEG_CLOSE) {
                points.add(new double[]{coordinates[0], coordinates[1]});
            }
        }
        return points;
    }

    private static double[] centroid(List<double[]> polygon) {
        double x = 0;
        double y = 0;
        for (double[] p : polygon) {
            x += p[0];
            y += p[1];
        }
        // Math.max keeps an empty list from dividing by zero, giving (0, 0).
        return new double[]{x / Math.max(1, polygon.size()), y / Math.max(1, polygon.size())};
    }

    private static Shape path(List<double[]> polygon) {
        Path2D.Double path = new Path2D.Double();
        for (int k = 0; k < polygon.size(); k++) {
            if (k == 0) {
                path.moveTo(polygon.get(k)[0], polygon.get(k)[1]);
            } else {
                path.lineTo(polygon.get(k)[0], polygon.get(k)[1]);
            }
        }
        // An empty polygon is left as an empty path rather than closed.
        if (!polygon.isEmpty()) {
            path.closePath();
        }
        return path;
    }

    @Override
    public boolean isCompatible(Shape shape) {
        // Any shape is accepted, since the layout works from the shape's own flattened outline.
        return true;
    }
}
