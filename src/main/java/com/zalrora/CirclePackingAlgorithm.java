/*
 * Lays out tree-map nodes as packed circles. During depth-first layout, each node's children
 * become circles whose area follows the node size, or whose radius comes from an ellipse a child
 * already holds. The circles are packed largest first, each tangent to a pair of circles already
 * placed, and the packing is centred on its enclosing circle; the parent receives that enclosing
 * circle when no bounds are given. Breadth-first layout then scales and moves the children's
 * circles into the square of the given bounds, using the alignment fields. Helpers intersect two
 * circles and solve Descartes' theorem with a small complex-number type.
 */
package com.zalrora;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.geom.AffineTransform;
import com.daltevex.geom.Ellipse2D;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * This TreeMapAlgorithm is able to create circle packing treemaps.
 *
 */
public class CirclePackingAlgorithm<N, Row, Column, Color, Font> implements Algorithm<N, Row, Column, Color, Font> {
    /**
     * When true, tangentCircles builds new Circle objects for the grown and candidate circles;
     * when false, it grows and moves the placed circles passed to it. The field is static and not
     * final, so a change affects every instance.
     */
    private static boolean USE_FRESH_CIRCLES = true;

    /**
     * The vertical placement of the packed circles: 0 centers them, 3 moves them to the bottom,
     * any other value keeps them at the top. The default is 0.
     */
    protected int verticalAlignment = 0;

    /**
     * The horizontal placement of the packed circles: 0 centers them, 2 moves them to the right,
     * any other value keeps them at the left. The default is 0.
     */
    protected  int horizontalAlignment = 0;

    public CirclePackingAlgorithm() {
    }

    @Override
    public MutableProperties getProperties() {
        return null;
    }

    @Override
    public Iterable iterator(TreeMapModel<N, Row, Column, Color, Font> model, N rootNodeID) {
        return model.depthFirstIterator(rootNodeID);
    }

    @Override
    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N rootNodeID, TreeMapWorker worker) {
    }

    /**
     * Builds one circle per child and packs a radius-sorted view of them. It writes the positions
     * back in child order, centres the packing on its enclosing circle and turns each circle into
     * an Ellipse2D shape. With null bounds the parent also gets the enclosing circle; the method
     * returns false.
     */
    @Override
    public boolean depthFirstLayout(Shape bounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] nodes, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        ArrayList<Circle> circles = new ArrayList<Circle>();
        for (TreeMapNode node : nodes) {
            Circle circle = new Circle();

            if (node.hasNoChildren()) {
                // A leaf's circle gets an area equal to its size: size 314.16 gives radius about
                // 10. A negative size makes sqrt return NaN, which Math.max passes through, so
                // that child later gets a null shape.
                circle.radius = Math.max(0, Math.sqrt(node.getSize() / Math.PI));
            } else {
                Shape shape = node.getShape();
                if (shape != null) {
                    if (shape instanceof Ellipse2D) {
                        // Half the ellipse width becomes the radius, so the space reserved for
                        // this child matches the ellipse it already holds.
                        circle.radius = ((Ellipse2D) shape).getWidth() / 2;
                    } else {
                        // A shape that is not an Ellipse2D is ignored, and the radius falls back
                        // to the size-based formula.
                        circle.radius = Math.max(0, Math.sqrt(node.getSize() / Math.PI));
                    }
                } else {
                    circle.radius = Math.max(0, Math.sqrt(node.getSize() / Math.PI));
                }
            }

            circles.add(circle);
        }

        // ArrayList.clone is shallow: both lists hold the same Circle objects. Sorting the copy
        // leaves circles in node order, while later writes to a Circle show in both lists.
        ArrayList<Circle> circlesClone = (ArrayList<Circle>)circles.clone();
        // compareTo orders by descending radius, so the largest circles are placed first.
        Collections.sort(circlesClone);

        // The returned placements can be different objects from those passed in, because
        // candidates from tangentCircles are new circles.
        ArrayList<Circle> placedCircles = placeCircles(circlesClone);

        // placeCircles adds circles in the order it received them, so index i of the result
        // belongs to index i of the sorted copy. Copying the values onto the shared object also
        // moves the matching entry of circles.
        for (int i = 0; i < placedCircles.size(); i++) {
            Circle c1 = placedCircles.get(i);
            Circle c2 = circlesClone.get(i);
            c2.cx = c1.cx;
            c2.cy = c1.cy;
            c2.radius = c1.radius;
        }

        // center circles at 0,0

        Circle globalBoundingCircle = enclosingCircle(circles);
        // Subtracting the enclosing centre moves that centre to (0,0). The circle is computed
        // again because the shift changed the centres it was derived from.
        for (Circle c : circles) {
            c.cx -= globalBoundingCircle.cx;
            c.cy -= globalBoundingCircle.cy;
        }
        globalBoundingCircle = enclosingCircle(circles);

        // set size of root node, if needed

        if (bounds == null) {
            // A NaN radius, for example from NaN sizes, leaves the parent without a shape.
            if (globalBoundingCircle == null || Double.isNaN(globalBoundingCircle.radius)) {
                parentNode.setShape(null);
            } else {
                Rectangle2D r = globalBoundingCircle.getBounds2D();
                Ellipse2D shape = new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
                parentNode.setShape(shape);
            }
        }

        // set shapes for children nodes

        for (int i = 0; i < nodes.length; i++) {
            // circles is still in node order, so index i matches nodes[i].
            Circle circle = circles.get(i);
            MutableTreeMapNode node = nodes[i];

            // Zero-size and NaN-size children get no shape instead of a degenerate ellipse.
            if (circle == null || Double.isNaN(circle.radius) || (circle.radius <= 0)) {
                node.setShape(null);
            } else {
                Rectangle2D r = circle.getBounds2D();
                Ellipse2D shape = new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
                node.setShape(shape);
            }
        }

        return false;
    }

    /**
     * Fits the children's current ellipses into the given bounds. The box of their enclosing
     * circle is scaled uniformly into a square with side min(width, height) and shifted by the
     * alignment fields. Example: bounds 0,0,200×100 and children box -10,-10,20×20 give sx = sy =
     * 5, tx = 50 + 0 + 50 = 100 and ty = 50 + 0 + 0, so the children span x 50..150 and y 0..100.
     */
    @Override
    public boolean breadthFirstLayout(Shape bounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] nodes, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        // bounds is dereferenced directly, so it must not be null here.
        Rectangle2D outerBox = bounds.getBounds2D();

        Rectangle2D childrenBounds = childrenBounds(nodes);

        if (childrenBounds != null) { // world coordinates!
            double minDimension = Math.min(outerBox.getWidth(), outerBox.getHeight());
            // childrenBounds is the box of a circle, so its width equals its height and sx equals
            // sy, which keeps the circles round.
            double sx = minDimension / childrenBounds.getWidth();
            double sy = minDimension / childrenBounds.getHeight();

            for (MutableTreeMapNode node : nodes) {
                // The translation first maps the children box's minimum corner onto the bounds'
                // origin, then adds the alignment slack below.
                double tx = -childrenBounds.getMinX() * sx + outerBox.getX();
                double ty = -childrenBounds.getMinY() * sy + outerBox.getY();

                switch (horizontalAlignment) {
                    // minDimension equals one side of the bounds, so the slack is zero on that
                    // axis; only the longer side is shifted.
                    case 0: tx += (outerBox.getWidth() - minDimension) / 2; break;
                    case 2: tx += (outerBox.getWidth() - minDimension); break;
                }

                switch (verticalAlignment) {
                    case 0: ty += (outerBox.getHeight() - minDimension) / 2; break;
                    case 3: ty += (outerBox.getHeight() - minDimension); break;
                }

                // Scale and translation only, with no rotation; the values are the same for every
                // node.
                AffineTransform transform = new AffineTransform(sx, 0, 0, sy, tx, ty);

                Shape shape = node.getShape();
                if (shape != null) {
                    Rectangle2D r = shape.getBounds2D();

                    // The bounding rectangle is transformed and an ellipse is rebuilt from its
                    // box, so each child ends up an Ellipse2D whatever shape type it had.
                    Rectangle2D transformedBounds = transform.createTransformedShape(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight())).getBounds2D();
                    shape = new Ellipse2D.Double(transformedBounds.getX(), transformedBounds.getY(), transformedBounds.getWidth(), transformedBounds.getHeight());

                    node.setShape(shape);
                } else {
                    node.setShape(null);
                }
            }
        } else {
            // With no elliptic children there is nothing to scale from, so all child shapes are
            // cleared.
            for (MutableTreeMapNode node : nodes) {
                node.setShape(null);
            }
        }

        return false;
    }

    /**
     * Returns the box of the circle enclosing every child Ellipse2D, using each ellipse's width as
     * its diameter. Null shapes and other shape types are skipped, and null is returned when none
     * remain.
     */
    private Rectangle2D childrenBounds(MutableTreeMapNode[] nodes) {
        ArrayList<Circle> circles = new ArrayList<Circle>();
        for (MutableTreeMapNode node : nodes) {
            Shape shape = node.getShape();
            if (shape != null && shape instanceof Ellipse2D) {
                Ellipse2D e = (Ellipse2D)shape;
                circles.add(new Circle(e.getCenterX(), e.getCenterY(), e.getWidth() / 2));
            }
        }
        if (circles.size() > 0) {
            Circle globalBoundingCircle = enclosingCircle(circles);
            Rectangle2D r = globalBoundingCircle.getBounds2D();
            Ellipse2D shape = new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            return shape.getBounds2D();
        }
        return null;
    }

    @Override
    public void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N rootNodeID) {
    }

    @Override
    public boolean isCompatible(Shape shape) {
        // Rectangles and ellipses are accepted as bounds.
        return (shape instanceof Rectangle2D) || (shape instanceof Ellipse2D);
    }

    @Override
    public boolean isRenderingLeafLabelsSupported() {
        return true;
    }

    @Override
    public boolean isRenderingParentLabelSupported() {
        return true;
    }

    @Override
    public boolean isChildContained() {
        return true;
    }

    @Override
    public boolean isColorParent() {
        return false;
    }

    @Override
    public boolean isSpaceFilling() {
        return false;
    }

    String getName() {
        return "Circle Packing";
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Packs the circles in list order and returns them in that order. A single circle is moved to
     * the origin. In longer lists, the first two circles are placed themselves, and each later
     * circle is replaced by a new candidate tangent to some pair of placed circles. The chosen
     * candidate overlaps no other placed circle beyond the tolerance and has the highest spread
     * score.
     */
    static ArrayList<Circle> placeCircles(ArrayList<Circle> circles) {
        switch (circles.size()) {
            case 0: return circles;
            case 1: {
                Circle c0 = circles.get(0);
                c0.cx = 0;
                c0.cy = 0;
                return circles;
            }
            default: {

                ArrayList<Circle> placedCircles = new ArrayList<Circle>();
                // The same tolerance slightly grows the tangency radii and allows tiny negative
                // separations in the overlap test.
                double relTol = 2.220446049250313e-16;

                for (Circle circle : circles) {
                    System.out.println( "Processing "+circle );
                    double radius = circle.radius;
                    Circle c1 = null;
                    Circle c2 = null;

                    switch (placedCircles.size()) {
                        case 0: {
                            c1 = circle;
                            // x = radius for the first circle and x = -radius for the second put
                            // them tangent at the origin: radii 3 and 2 give centres (3,0) and
                            // (-2,0).
                            c1.cx = radius;
                            c1.cy = 0;
                            c1.radius = radius;
                            placedCircles.add(c1);
                            System.out.println( "Initial "+c1 );
                            continue;
                        }
                        case 1: {
                            c1 = circle;
                            c1.cx = -radius;
                            c1.cy = 0;
                            c1.radius = radius;
                            placedCircles.add(c1);
                            System.out.println( "Initial "+c1 );
                            continue;
                        }
                        default: {
                            // fall through
                        }
                    }

                    // place the new circle tangent to a pair of circles
                    Circle bestC1 = null;
                    Double bestSpreadScore = null;
                    // Each pair from Itertools.combinations(placedCircles, 2) supplies up to two
                    // candidates.
                    for (List<Circle> circlePair : Itertools.combinations(placedCircles, 2)) {
                        c1 = circlePair.get(0);
                        c2 = circlePair.get(1);
                        for (Circle potentialC : tangentCircles(radius, c1, c2, relTol)) {
                            // A null entry means that pair's grown circles had no intersection
                            // point, or only one.
                            if (potentialC == null) continue;
                            // check whether there are no circles intersecting c
                            boolean cIntersects = false;
                            // The pair is excluded because the candidate touches both by
                            // construction. remove drops the first element equal by value.
                            ArrayList<Circle> otherCircles = new ArrayList<Circle>(placedCircles);
                            if (c1 != null) otherCircles.remove(c1);
                            if (c2 != null) otherCircles.remove(c2);
                            for (Circle otherC : otherCircles) {
                                // A separation below -relTol counts as a real overlap; touching
                                // within the tolerance is allowed.
                                if (separation(otherC, potentialC) < -relTol) {
                                    cIntersects = true;
                                    break;
                                }
                            }
                            if (!cIntersects) {
                                double spreadScore = spreadScore(potentialC, placedCircles, c1, c2);
                                // Strict > keeps the first candidate on ties. While only two
                                // circles are placed, there are no others to measure, every score
                                // is 0 and the first valid candidate wins.
                                if (bestSpreadScore == null || spreadScore > bestSpreadScore) {
                                    bestSpreadScore = spreadScore;
                                    bestC1 = potentialC;
                                }
                            }
                        }
                    }

                    if (bestC1 == null) {
                        System.err.println("cannot place circle for value "+circle);
                        for (Circle circle1 : circles) {
                            System.err.println("Circle: "+circle1);
                        }
                        // Falling back to the circle itself keeps the result as long as the input,
                        // which the copy-back in depthFirstLayout relies on. The circle keeps
                        // whatever centre it had.
                        bestC1 = circle;
                    }

                    System.out.println("Placing " + bestC1 );
                    placedCircles.add(bestC1);
                }
                return placedCircles;
            }
        }
    }

    /**
     * The gap between two circles' edges is positive when apart, zero when touching and negative
     * when overlapping. Centres 5 apart with radii 2 and 2 give 1.
     */
    private static double separation(Circle c1, Circle c2) {
        double x0 = c1.cx;
        double y0 = c1.cy;
        double r0 = c1.radius;
        double x1 = c2.cx;
        double y1 = c2.cy;
        double r1 = c2.radius;

        double dx = x1 - x0;
        double dy = y1 - y0;
        double centerDistance = Math.sqrt(dx * dx + dy * dy);
        double separation = centerDistance - r0 - r1;
        return separation;
    }

    /**
     * Sums the distances from the candidate's centre to each placed circle other than c1 and c2,
     * skipped by value equality. The square root is negated, so a smaller total distance gives a
     * higher score and a more compact packing.
     */
    private static double spreadScore(Circle potentialC, ArrayList<Circle> placedCircles, Circle c1, Circle c2) {
        double score = 0;
        for (Circle otherC : placedCircles) {
            if ((c1 != null && c1.equals(otherC)) || (c2 != null && c2.equals(otherC))) {
                continue;
            }
            double distance = Math.sqrt(Math.pow(potentialC.getCY() - otherC.getCY(), 2) + Math.pow(potentialC.getCX() - otherC.getCX(), 2));
            score += distance;
        }
        return -Math.sqrt(score);
    }

    /**
     * Centres for a circle of the given radius that touches both circles lie where circles grown
     * by that radius, plus the tolerance, around each centre intersect. Unit circles at (1,0) and
     * (-1,0) with radius 1 grow to radius 2 each and meet near (0, ±1.732).
     */
    private static Circle[] tangentCircles(double radius, Circle circle1, Circle circle2, double relTol) {
        Circle c1 = null;
        Circle c2 = null;
        if (USE_FRESH_CIRCLES) {
            c1 = new Circle(circle1.cx, circle1.cy, circle1.radius + (radius + relTol));
            c2 = new Circle(circle2.cx, circle2.cy, circle2.radius + (radius + relTol));
        } else {
            c1 = circle1;
            c1.radius += radius + relTol;
            c2 = circle2;
            c2.radius += radius + relTol;
        }

        Point2D[] intersectionPoints = intersectionPoints(c1, c2);
        Point2D p1 = intersectionPoints[0];
        Point2D p2 = intersectionPoints[1];
        // p1 is null only when there was no intersection, and then p2 is null too.
        if (p1 == null) {
            return new Circle[] {null, null};
        }
        double cx1 = p1.getX();
        double cy1 = p1.getY();
        Circle newc1 = null;
        if (USE_FRESH_CIRCLES) {
            newc1 = new Circle(cx1, cy1, radius);
        } else {
            newc1 = c1;
            newc1.cx = cx1;
            newc1.cy = cy1;
            newc1.radius = radius;
        }
        // A single tangency point yields just one candidate.
        if (p2 == null) {
            return new Circle[] {newc1, null};
        }
        double cx2 = p2.getX();
        double cy2 = p2.getY();
        Circle newc2 = null;
        if (USE_FRESH_CIRCLES) {
            newc2 = new Circle(cx2, cy2, radius);
        } else {
            newc2 = c2;
            newc2.cx = cx2;
            newc2.cy = cy2;
            newc2.radius = radius;
        }
        return new Circle[] {newc1, newc2};
    }

    /**
     * Intersects two circles. a is the distance from the first centre along the line of centres to
     * the common chord, h is half the chord, and the points lie ±h perpendicular to that line.
     * Separate, nested or coincident circles log a message and return two nulls.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private static Point2D[] intersectionPoints(Circle circle1, Circle circle2) {
        double x0 = circle1.cx;
        double y0 = circle1.cy;
        double r0 = circle1.radius;
        double x1 = circle2.cx;
        double y1 = circle2.cy;
        double r1 = circle2.radius;

        double dx = x1 - x0;
        double dy = y1 - y0;
        double centerDistance = Math.sqrt(dx * dx + dy * dy);
        if (centerDistance > (r0 + r1)) {
            System.err.println("no solution, the circles are separate: "+circle1+", "+circle2);
            return new Point2D[] {null, null};
        }
        if (centerDistance < Math.abs(r0 - r1)) {
            System.err.println("no solution, circles contained within each other: "+circle1+", "+circle2);
            return new Point2D[] {null, null};
        }
        // This runs after the nesting test, because equal radii at distance zero pass that test
        // (|r0 - r1| is 0) and would otherwise divide by zero below.
        if ((centerDistance == 0.0) && (r0 == r1)) {
            System.err.println("no solution, circles are coincident: "+circle1+", "+circle2);
            return new Point2D[] {null, null};
        }

        // Find a and h
        double a = (r0 * r0 - r1 * r1 + centerDistance * centerDistance) / (2.0 * centerDistance);
        // Rounding near tangency can make r0² - a² slightly negative, which makes h and both
        // points NaN.
        double h = Math.sqrt(r0 * r0 - a * a);

        // Find P2
        double cx2 = x0 + a * (x1 - x0) / centerDistance;
        double cy2 = y0 + a * (y1 - y0) / centerDistance;

        // The foot point, plus or minus h times the unit vector perpendicular to the line of
        // centres.
        double cx3 = cx2 + h * (y1 - y0) / centerDistance;
        double cy3 = cy2 - h * (x1 - x0) / centerDistance;

        double cx4 = cx2 - h * (y1 - y0) / centerDistance;
        double cy4 = cy2 + h * (x1 - x0) / centerDistance;

        // The two points are exactly equal only when h is zero, that is, when the circles touch;
        // then one point and a null are returned.
        if ((cx3 == cx4) && (cy3 == cy4)) {
            return new Point2D[] {new Point2D.Double(cx3, cy3), null};
        } else {
            return new Point2D[] {new Point2D.Double(cx3, cy3), new Point2D.Double(cx4, cy4)};
        }
    }

    /**
     * Solve the tangent circle problem via Descartes' theorem.
     * The radius of the enclosing circle follows from the curvatures ki = 1/ri of
     * the three given circles, its center from the complex form of the theorem.
     */
    private static Circle solveTangentCircle(Circle c1, Circle c2, Circle c3) {
        double radius1 = c1.radius;
        double radius2 = c2.radius;
        double radius3 = c3.radius;
        double k1 = 1 / radius1;
        double k2 = 1 / radius2;
        double k3 = 1 / radius3;

        double root = Math.sqrt(k1 * k2 + k2 * k3 + k3 * k1);
        // The k values are curvatures, and this radius also holds a curvature until it is inverted
        // in the result. For three unit circles, root = √3 and 3 − 2·1.732 ≈ −0.464, so the
        // enclosing radius is 1/0.464 ≈ 2.155.
        double radius = Math.abs(k1 + k2 + k3 - 2 * root);

        Complex complex1 = new Complex(k1, 0).multiply(new Complex(c1.cx, c1.cy));
        Complex complex2 = new Complex(k2, 0).multiply(new Complex(c2.cx, c2.cy));
        Complex complex3 = new Complex(k3, 0).multiply(new Complex(c3.cx, c3.cy));
        Complex term1 = complex1.add(complex2).add(complex3);
        Complex term2 = complex1.multiply(complex2).add(complex2.multiply(complex3)).add(complex3.multiply(complex1));
        // The division is by the absolute curvature. When the signed curvature is negative, as for
        // an enclosing circle, this flips the sign of the quotient, and the coordinates are
        // negated below.
        Complex c = term1.subtract(new Complex(2, 0).multiply(term2.sqrt())).divide(new Complex(radius, 0));

        // A zero radius makes its curvature infinite and the sums NaN; the result is then a
        // default Circle at the origin with radius 0.
        if ((c.isNaN()) || (Double.isNaN(1 / radius))) {
            return new Circle();
        } else {
            Circle result = new Circle(-c.getReal(), -c.getImag(), 1 / radius); // finds outer circle
            return result;
        }
    }

    /**
     * A mutable circle used by the packing. Equality and hash use the exact centre and radius,
     * while ordering uses the radius alone, so distinct circles of equal radius compare as 0.
     */
    static final class Circle implements Comparable<Circle> {
        public double cx;
        public double cy;
        public double radius;

        public Circle() {
        }

        public Circle(double cx, double cy, double radius) {
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
        }

        public double getCX() {
            return cx;
        }

        public double getCY() {
            return cy;
        }

        /**
         * An axis-aligned square around the circle, with side twice the radius.
         */
        public Rectangle2D getBounds2D() {
            return new Rectangle2D.Double(cx - radius, cy - radius, radius * 2, radius * 2);
        }

        @Override
        public int compareTo(Circle c) {
            double d = radius - c.radius;
            // For radii 3 and 5, d is -2 and the result is +1, so 5 sorts ahead of 3.
            return d < 0 ? +1 : (d > 0) ? -1 : 0; // Descending by radius
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Circle)) return false;
            Circle circle = (Circle) o;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            return Double.compare(circle.cx, cx) == 0 && Double.compare(circle.cy, cy) == 0 && Double.compare(circle.radius, radius) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(cx, cy, radius);
        }

        @Override
        public String toString() {
            return getClass()+"[x:"+cx+",y:"+cy+",r:"+radius+"]";
        }
    }

    /**
     * An immutable complex number with the operations that Descartes' centre formula needs.
     */
    private static final class Complex {
        private final double real;
        private final double imag;

        public Complex(double real, double imag) {
            this.real = real;
            this.imag = imag;
        }

        public double getReal() {
            return real;
        }

        public double getImag() {
            return imag;
        }

        public Complex add(Complex rhs) {
            return new Complex(real + rhs.real, imag + rhs.imag);
        }

        public Complex subtract(Complex rhs) {
            return new Complex(real - rhs.real, imag - rhs.imag);
        }

        public Complex multiply(Complex rhs) {
            return new Complex(real * rhs.real - imag * rhs.imag, real * rhs.imag + imag * rhs.real);
        }

        public Complex divide(Complex rhs) {
            // Multiplies by the conjugate and divides by |rhs|²; a zero divisor gives NaN or
            // infinite parts.
            return new Complex((real * rhs.real + imag * rhs.imag) / (rhs.real * rhs.real + rhs.imag * rhs.imag),
                    (imag * rhs.real - real * rhs.imag) / (rhs.real * rhs.real + rhs.imag * rhs.imag));
        }

        double arg() { // phase or angle
            return Math.atan2(imag, real);
        }

        double abs() { // amplitude or magnitude
            return Math.sqrt(real * real + imag * imag);
        }

        /**
         * The principal root uses half the atan2 angle, which lies in (-π/2, π/2], and the root of
         * the magnitude. For -4 the angle is π, giving about 2i, with a real part that is not
         * exactly zero because of rounding.
         */
        public Complex sqrt() {
            double r = Math.sqrt(abs());
            double theta = arg() / 2;
            return new Complex(r * Math.cos(theta), r * Math.sin(theta));
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Complex) {
                Complex rhs = (Complex)o;
                // == makes NaN parts unequal even to themselves and makes 0.0 equal to -0.0.
                return rhs.real == real && rhs.imag == imag;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            long bits = Double.doubleToLongBits(real) ^ (Double.doubleToLongBits(imag) * 31);
            return ((int) bits) ^ ((int) (bits >> 32));
        }

        @Override
        public String toString() {
            if (imag >= 0) {
                return "(" + real + "+" + imag + "i)";
            } else {
                // A negative imag prints its own minus sign, so no '+' is added.
                return "(" + real + imag + "i)";
            }
        }

        public boolean isNaN() {
            return Double.isNaN(real) || Double.isNaN(imag);
        }
    }

    /**
     * Chooses between two enclosing circles. With at least three circles, the first is the
     * Descartes circle of the first three, grown until it covers each circle. The second is
     * centred on the circles' box, starts at half its longer side and is grown the same way.
     */
    private static Circle enclosingCircle(ArrayList<Circle> circles) {
        Circle c0 = null;
        if (circles.size() >= 3) {
            c0 = solveTangentCircle(circles.get(0), circles.get(1), circles.get(2));

            // make sure that all other circles are enclosed
            for (Circle ci : circles) {
                double distance = Math.sqrt((c0.cx - ci.cx) * (c0.cx - ci.cx) + (c0.cy - ci.cy) * (c0.cy - ci.cy));
                // A circle is covered when the distance between the centres plus its radius is
                // within the enclosing radius.
                c0.radius = Math.max(c0.radius, distance + ci.radius);
            }
        }

        Rectangle2D.Double b = boundingBox(circles);

        Circle c1 = new Circle(b.getCenterX(), b.getCenterY(), Math.max(b.getWidth(), b.getHeight()) / 2);
        for (Circle ci : circles) {
            double distance = Math.sqrt((c1.cx - ci.cx) * (c1.cx - ci.cx) + (c1.cy - ci.cy) * (c1.cy - ci.cy));
            c1.radius = Math.max(c1.radius, distance + ci.radius);
        }

        // The Descartes circle wins ties; the box circle is used only when it is strictly smaller
        // or when fewer than three circles exist.
        if ((c0 != null) && !(c1.radius < c0.radius)) {
            return c0;
        } else {
            return c1;
        }
    }

    /**
     * Folds each circle's left, right, top and bottom extents into running minima and maxima, and
     * builds a rectangle from them.
     */
    private static Rectangle2D.Double boundingBox(ArrayList<Circle> circles) {
        double minX = Double.MAX_VALUE;
        double maxX = Double.MIN_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = Double.MIN_VALUE;
        for (Circle c : circles) {
            minX = Math.min(minX, c.cx - c.radius);
            maxX = Math.max(maxX, c.cx + c.radius);
            minY = Math.min(minY, c.cy - c.radius);
            maxY = Math.max(maxY, c.cy + c.radius);
        }
        return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }
}
