/*
 * Lays out tree map children as non-overlapping circles in two stages. depthFirstLayout gives each
 * child a radius (area equal to its size, or the radius of a circle the node already holds). It
 * arranges the circles with a stored pattern when all radii are equal, or with packCircles
 * otherwise. It then shifts them so their enclosing circle is centered on the origin and stores
 * them as Ellipse2D shapes. breadthFirstLayout scales and moves those shapes into the parent's
 * bounds, following the alignment fields, while the nested Circle, Pair and Complex classes carry
 * the mutable geometry, the open gaps and the outer Soddy arithmetic.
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

/**
 * The treemap layout algorithm with circular cells.
 */
class CircularAlgorithm<N,Row,Column,Color,Font> implements Algorithm<N,Row,Column,Color,Font> {
    // 0 centers the children in the available space
    protected int verticalAlignment = 0;
    /**
     * In breadthFirstLayout, 2 moves the children to the right edge, and any value other than 0 or
     * 2 leaves them at the left.
     */
    protected int horizontalAlignment = 0;

    public CircularAlgorithm() {
    }

    public MutableProperties getProperties() {
        return null;
    }

    public Iterable iterator(TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        return model.depthFirstIterator(root);
    }

    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
    }

    /**
     * Computes the children's circles in local coordinates around the origin; the parent's own
     * shape is written only when parentShape is null, and breadthFirstLayout later maps the
     * children's shapes into real bounds.
     */
    public boolean depthFirstLayout(Shape parentShape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double totalSize, int leftSort, int rightSort, TreeMapWorker worker) {
        Circle parentCircle = null;
	    Double commonRadius = null;
        boolean equalRadii = true;

	    ArrayList<Circle> circles = new ArrayList<>();

        for (MutableTreeMapNode v : children) {
            Circle circle = new Circle();
            // A radius of sqrt(size / π) makes the circle's area equal the node's size, e.g. size
            // 12.566 gives radius 2.
            if (v.hasNoChildren()) {
                circle.radius = Math.max(0, Math.sqrt(v.getSize() / Math.PI));
            } else {
                // A node with children reuses half the width of the ellipse it already holds,
                // which keeps the circle that enclosed its own children; any other or missing
                // shape falls back to the size-based radius.
                Shape s = v.getShape();
                if (s != null) {
                    if (s instanceof Ellipse2D) {
                        Ellipse2D ellipse = (Ellipse2D) s;
                        circle.radius = ellipse.getWidth() / 2;
                    } else {
                        circle.radius = Math.max(0, Math.sqrt(v.getSize() / Math.PI));
                    }
                } else {
                    circle.radius = Math.max(0, Math.sqrt(v.getSize() / Math.PI));
                }
            }

	        // commonRadius is boxed, but comparing it with the primitive radius unboxes it, so
	        // this is an exact numeric test: radii 1.0 and 1.0000001 already send the circles to
	        // packCircles.
	        if (equalRadii) {
                    if (commonRadius == null) {
                        commonRadius = circle.radius;
                    } else if (commonRadius != circle.radius) {
                        equalRadii = false;
                    }
	        }
            circles.add(circle);
        }

	    // The table path needs at least two circles and a pattern for exactly n circles; entry n−1
	    // holds 2n interleaved x, y values, each divided by the table's factor for n and
	    // multiplied by the shared radius.
	    if (equalRadii && circles.size() > 1 && circles.size() <= EqualCirclesInCircle.centers.length) {
            float[] values = EqualCirclesInCircle.centers[circles.size() - 1];
            double factor = EqualCirclesInCircle.radii[circles.size() - 1];
            for (int i = 0; i < circles.size(); i++) {
                Circle circle = circles.get(i);
                circle.cx = (double) values[i * 2] / factor * commonRadius;
                circle.cy = (double) values[i * 2 + 1] / factor * commonRadius;
            }
        } else {
            packCircles(circles);
        }

        // Moving every circle by the enclosing circle's center and computing it again leaves the
        // parent circle centered on the origin up to rounding and consistent with the moved
        // positions.
        parentCircle = enclosingCircle(circles);
        for (Circle a : circles) {
            a.cx -= parentCircle.cx;
            a.cy -= parentCircle.cy;
        }
        parentCircle = enclosingCircle(circles);

        // A supplied parent shape is left alone; a NaN enclosing radius gives the parent a null
        // shape instead of an ellipse.
        if (parentShape == null) {
            if (parentCircle != null && !Double.isNaN(parentCircle.radius)) {
                Rectangle2D bounds = parentCircle.getBounds2D();
                parent.setShape(new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
            } else {
                parent.setShape(null);
            }
        }
        // circles.get(i) belongs to children[i] because circles were added in children order and
        // packCircles sorts only a copy of the list.
        for (int i = 0; i < children.length; i++) {
            Circle circle = circles.get(i);
            MutableTreeMapNode child = children[i];
            // Children whose radius is NaN or not positive, such as those of size 0, get no shape.
            if (circle == null || Double.isNaN(circle.radius) || circle.radius <= 0) {
                child.setShape(null);
            } else {
                Rectangle2D bounds = circle.getBounds2D();
                child.setShape(new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
            }
        }

        return false;
    }

    /**
     * Rescales the children's circles into a square whose side is the shorter side of the parent's
     * bounds; for bounds 200×100 at (0, 0) and children bounds 10×10 at (−5, −5), the scale is 10
     * and centered alignment gives dx = 50 + 50 = 100, mapping x −5..5 to 50..150.
     */
    public boolean breadthFirstLayout(Shape parentShape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double totalSize, int leftSort, int rightSort, TreeMapWorker worker) {
        Rectangle2D pb = parentShape.getBounds2D();
	    Rectangle2D childrenBounds = getEnclosingBounds(children);
	    if (childrenBounds != null) {
		    // childrenBounds is the square around one circle, so ssx and ssy come out equal and
		    // the circles stay round.
		    double w1 = Math.min(pb.getWidth(), pb.getHeight());
		    double ssx = w1 / childrenBounds.getWidth();
		    double ssy = w1 / childrenBounds.getHeight();
		    for (MutableTreeMapNode node : children) {
			    // These offsets move the children's minimum corner onto the parent's corner; the
			    // alignment switches then add all or half of the unused width or height.
			    double dx = -childrenBounds.getMinX() * ssx + pb.getX();
			    double dy = -childrenBounds.getMinY() * ssy + pb.getY();
			    switch (horizontalAlignment) {
				    case 2:
					    dx += pb.getWidth() - w1;
					    break;
				    case 0:
					    dx += (pb.getWidth() - w1) / 2;
					    break;
			    }

			    switch (verticalAlignment) {
				    case 3:
					    dy += pb.getHeight() - w1;
					    break;
				    case 0:
					    dy += (pb.getHeight() - w1)  / 2;
					    break;
			    }

			    AffineTransform transform = new AffineTransform(ssx, 0, 0, ssy, dx, dy);
                Shape shape = node.getShape();
                if (shape != null) {
                    // Only the bounding box of each shape is transformed, and a new ellipse is
                    // built from the transformed box.
                    Rectangle2D b = transform.createTransformedShape(shape.getBounds2D()).getBounds2D();
                    node.setShape(new Ellipse2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
                } else {
                    node.setShape(null);
                }
            }
	    } else {
		    // When no child holds an Ellipse2D, every child shape is cleared.
		    for (MutableTreeMapNode node : children) {
			    node.setShape(null);
		    }
	    }

        return false;
    }

    /**
     * Returns the bounding square of the enclosing circle found for the children's Ellipse2D
     * shapes, or null when none has one; each ellipse's width alone sets its radius.
     */
    private Rectangle2D getEnclosingBounds(MutableTreeMapNode[] children) {
	    final ArrayList<Circle> childrenCircles = new ArrayList<>();
	    for (MutableTreeMapNode node : children) {
		    Shape shape = node.getShape();
		    if (shape != null && shape instanceof Ellipse2D) {
			    Ellipse2D ellipse = (Ellipse2D) shape;
			    childrenCircles.add(new Circle(ellipse.getCenterX(), ellipse.getCenterY(), ellipse.getWidth() / 2));
		    }
	    }

	    if (childrenCircles.size() > 0) {
            Circle childrenCircle = enclosingCircle(childrenCircles);

		    Rectangle2D bounds = childrenCircle.getBounds2D();
		    return new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()).getBounds2D();
	    }

	    return null;
    }

    public void finishLayout(Rectangle2D parentShape, TreeMapModel<N, Row, Column, Color, Font> model, N root) {
    }

    public boolean isCompatible(Shape shape) {
        return shape instanceof Rectangle2D || shape instanceof Ellipse2D;
    }

    public boolean isRenderingLeafLabelsSupported() {
        return true;
    }

    public boolean isRenderingParentLabelSupported() {
        return true;
    }

    public boolean isChildContained() {
        return true;
    }

    public boolean isColorParent() {
        return false;
    }

    public boolean isSpaceFilling() {
        return false;
    }

    String getName() {
        return "Circular";
    }

    public String toString() {
        return getName();
    }

    /**
     * This method translates the provided circles such that they fit snugly,
     * i.e. such that they don't have gaps.
     *
     * @param circles List of {@code Circle} objects. The {@code cx} and
     * {@code cy} properties of the circles will be modified by this method.
     */
    private static void packCircles(ArrayList<Circle> circles) {
        // Centers are placed around (0, 0) and the caller recenters them afterwards, so only the
        // relative positions matter here.
        switch (circles.size()) {
        case 0:
            break;

        case 1:
            Circle c1 = circles.get(0);
            c1.cx = 0;
            c1.cy = 0;
            break;

        case 2:
            Circle a = circles.get(0);
            Circle b = circles.get(1);
            double distance = a.radius + b.radius;
            // a ends at x = −rb and b at x = ra, so the centers are ra + rb apart and the circles
            // touch; for radii 3 and 1 the centers are −1 and 3.
            a.cx = a.radius - distance;
            b.cx = distance - b.radius;
            b.cy = 0;
            a.cy = 0;
            break;

        case 4:
            // check if we have 4 about the same radii. In that case, the pattern would look like a donut...
            ArrayList<Circle> circlesSortedBySize = (ArrayList<Circle>) circles.clone();
            Collections.sort(circlesSortedBySize);
            // The list is sorted largest first, so this is largest over smallest; below 1.30 the
            // four circles go one per quadrant, each touching both axes, otherwise control falls
            // through to the general packing.
            if ((circlesSortedBySize.get(0).radius / circlesSortedBySize.get(3).radius) < 1.30) {
                a = circlesSortedBySize.get(0);
                b = circlesSortedBySize.get(1);
                Circle c = circlesSortedBySize.get(2);
                Circle d = circlesSortedBySize.get(3);

                a.cx = -a.radius;
                a.cy = -a.radius;

                b.cx = b.radius;
                b.cy = b.radius;

                c.cx = c.radius;
                c.cy = -c.radius;

                d.cx = -d.radius;
                d.cy = d.radius;
                break;
            }

        default:
            circlesSortedBySize = (ArrayList<Circle>) circles.clone();
            Collections.sort(circlesSortedBySize);  // descending by radius

            a = circlesSortedBySize.get(0);
            b = circlesSortedBySize.get(1);
            Circle c = circlesSortedBySize.get(2);

            // Place the three largest circles relative to (0, 0),
            // touching each other
            double distA = a.radius + c.radius;
            double distB = a.radius + b.radius;
            // cy is the height of the triangle of centers over the a–b side: Heron's formula gives
            // its area as sqrt(ra·rb·rc·(ra+rb+rc)), and twice that over the base ra+rb is the
            // height; for three unit circles cy = √3 and c lands at x = 0.
            double cy = 2 * Math.sqrt(a.radius * b.radius * c.radius * (a.radius + b.radius + c.radius)) / distB;
            a.cx = -a.radius;
            a.cy = 0;
            b.cx = b.radius;
            b.cy = 0;
            c.cx = a.cx + Math.sqrt(distA * distA - cy * cy);
            c.cy = cy;

            AffineTransform affinetransform = new AffineTransform();

            // Shifting by ra − rb puts a at (−rb, 0) and b at (ra, 0), while c keeps its place
            // relative to them.
            double centerOffset = a.radius - b.radius;
            a.cx += centerOffset;
            b.cx += centerOffset;
            c.cx += centerOffset;

            // Iteratively process and insert the rest of the circles
            if (circlesSortedBySize.size() > 3) {
                // Gaps whose inner Soddy circle is smaller than the last and smallest radius can
                // never take a circle, so they are not tracked.
                double smallestCircleRadius = circlesSortedBySize.get(circlesSortedBySize.size() - 1).radius;
                // Each Pair holds two touching circles, and the order of ca and cb picks which
                // side of the line between them a new circle is placed on.
                ArrayList<Pair> tangents = new ArrayList<>();
                tangents.add(new Pair(b, a));
                tangents.add(new Pair(a, c));
                tangents.add(new Pair(c, b));
                {
                    // The inner gap among the first three circles is tracked on the three reversed
                    // pairs, each limited to that gap's Soddy radius.
                    final double r = soddyRadius(a.radius, b.radius, c.radius);
                    if (r >= smallestCircleRadius) {
                        tangents.add(new Pair(a, b, r));
                        tangents.add(new Pair(c, a, r));
                        tangents.add(new Pair(b, c, r));
                    }
                }

                Point2D.Double candidate = new Point2D.Double();

                // Circles are inserted largest first; for each one every tracked pair is tried,
                // and the fitting spot nearest the origin wins.
                for (int j = 3; j < circlesSortedBySize.size(); j++) {
                    c = circlesSortedBySize.get(j);
                    double bestx = Double.MAX_VALUE;
                    double besty = Double.MAX_VALUE;
                    int bestDistIndex = -1;

                        // Insert new circle into smallest gap to reduce bounding circle
                        for (int i = 0; i < tangents.size(); i++) {
                            Pair p = tangents.get(i);
                            boolean circleOverlapsOtherCircle = false;
                        // A gap already known to be too small for this radius, with 0.01 of slack,
                        // is skipped without computing a position.
                        if (p.innerSoddyRadius < c.radius - 0.01) {
                            circleOverlapsOtherCircle = true;
                        } else {
                            // otherwise place the new circle at the tangent

                            a = p.ca;
                            b = p.cb;
                            distA = a.radius + c.radius;
                            distB = a.radius + b.radius;
                            // This is the same triangle height as for the first three circles, now
                            // in a frame with a at the origin and b on the positive x axis; the
                            // transform then rotates and translates the point back.
                            cy = 2 * Math.sqrt(a.radius * b.radius * c.radius * (a.radius + b.radius + c.radius)) / distB;

                            candidate.x = Math.sqrt(distA * distA - cy * cy);
                            candidate.y = cy;

                            double angle = Math.atan2(b.cy - a.cy, b.cx - a.cx);
                            affinetransform.setToIdentity();
                            affinetransform.translate(a.cx, a.cy);
                            affinetransform.rotate(angle);
                            affinetransform.transform(candidate, candidate);

                            // bestx and besty start at Double.MAX_VALUE, whose square is Infinity,
                            // so the first finite candidate always passes; candidates farther than
                            // the best are dropped before the overlap scan.
                            if (!(candidate.x * candidate.x + candidate.y * candidate.y >= bestx * bestx + besty * besty)) {
                                c.cx = candidate.x;
                                c.cy = candidate.y;
                                // Only circles already placed, with indices below j, are checked,
                                // and the 0.01 tolerance lets touching neighbours through.
                                for (int k = 0; k < j; k++) {
                                    if (c.intersects(circlesSortedBySize.get(k), 0.01)) {
                                        // The distance from the candidate center to that circle's
                                        // edge becomes the gap's new limit, so later circles,
                                        // which are no larger, skip this pair if their radius
                                        // exceeds it by more than 0.01.
                                        p.innerSoddyRadius = c.getIntersectionRadius(circlesSortedBySize.get(k));
                                        circleOverlapsOtherCircle = true;
                                        break;
                                    }
                                }
                            } else {
                                circleOverlapsOtherCircle = true;
                            }
                        }

                        if (!circleOverlapsOtherCircle) {
                            // Keep the position closest to the origin
                            if (c.cx * c.cx + c.cy * c.cy < bestx * bestx + besty * besty) {
                                bestx = c.cx;
                                besty = c.cy;
                                bestDistIndex = i;
                            }
                        }
                    }

                    if (bestDistIndex >= 0) {
                        c.cx = bestx;
                        c.cy = besty;

                        // After placement the used gap is either narrowed to the Soddy radius of
                        // a, b and the new circle, with two new inner gaps added, or dropped when
                        // that radius is below the smallest circle.
                        a = tangents.get(bestDistIndex).ca;
                        b = tangents.get(bestDistIndex).cb;
                        {
                            final double r = soddyRadius(a.radius, b.radius, c.radius);
                            if (r >= smallestCircleRadius) {
                                tangents.get(bestDistIndex).innerSoddyRadius = r;
                                tangents.add(new Pair(c, a, r));
                                tangents.add(new Pair(b, c, r));
                            } else {
                                tangents.remove(bestDistIndex);
                            }
                        }

                        // Adjacent tangents might have changed
                        tangents.add(new Pair(a, c));
                        tangents.add(new Pair(c, b));
                    }
                }
            }
            break;
        }
    }

    private static double soddyRadius(double r1, double r2, double r3) {
        // Gives the inner Soddy radius from Descartes' theorem as r1·r2·r3 / (r1r2 + r2r3 + r1r3 +
        // 2·sqrt(r1r2r3(r1+r2+r3))); three unit circles give 1 / (3 + √12) ≈ 0.155.
        return r1 * r2 * r3 / (r1 * r3 + r1 * r2 + r2 * r3 + Math.sqrt(4.0 * r1 * r2 * r3 * (r1 + r2 + r3)));
    }

    private static Circle soddyCircle(Circle a, Circle b, Circle c) {
        double r1 = a.radius;
        double r2 = b.radius;
        double r3 = c.radius;

        double k1 = 1 / r1;
        double k2 = 1 / r2;
        double k3 = 1 / r3;
        // Subtracting the root gives the outer Descartes curvature: for three unit circles k4 = |3
        // − 2√3| ≈ 0.464 and 1/k4 ≈ 2.154, the circle touching all three from outside.
        double k4 = Math.abs(k1 + k2 + k3 - 2 * Math.sqrt(k1 * k2 + k2 * k3 + k3 * k1));

        Complex z1 = new Complex(k1, 0).times(new Complex(a.cx, a.cy));
        Complex z2 = new Complex(k2, 0).times(new Complex(b.cx, b.cy));
        Complex z3 = new Complex(k3, 0).times(new Complex(c.cx, c.cy));
        // The curvature-weighted centers are combined by the complex Descartes theorem and divided
        // by the positive k4; the components are then negated to form the center.
        Complex z4 = z1.plus(z2).plus(z3).minus(new Complex(2, 0).times(z1.times(z2).plus(z2.times(z3)).plus(z3.times(z1)).sqrt())).dividedBy(new Complex(k4, 0));

        // A NaN result, e.g. from a zero radius that makes a curvature infinite, gives a zero
        // circle at the origin, which enclosingCircle then grows to cover every circle.
        if (z4.isNaN() || Double.isNaN(1 / k4)) {
            return new Circle();
        } else {
            return new Circle(-z4.getReal(), -z4.getImaginary(), 1 / k4);
        }
    }

    /**
     * Builds two covering circles and returns the smaller, keeping the Soddy-based one on a tie:
     * one starts from the outer Soddy circle of the first three circles (only with three or more),
     * the other from the bounding box center with half its longer side; each radius is raised to
     * the largest distance plus radius over all circles.
     */
    private static Circle enclosingCircle(ArrayList<Circle> circles) {
        Circle circle1 = null;
	    if (circles.size() >= 3) {
		    circle1 = soddyCircle(circles.get(0), circles.get(1), circles.get(2));
            for (Circle c : circles) {
                double d = Math.sqrt((circle1.cx - c.cx) * (circle1.cx - c.cx) + (circle1.cy - c.cy) * (circle1.cy - c.cy));
                circle1.radius = Math.max(circle1.radius, d + c.radius);
            }
	    }
        Rectangle2D.Double bb = boundingRectangle(circles);
        Circle circle2 = new Circle(bb.getCenterX(), bb.getCenterY(), Math.max(bb.getWidth(),bb.getHeight())/2);
        for (Circle c : circles) {
            double d = Math.sqrt((circle2.cx - c.cx) * (circle2.cx - c.cx) + (circle2.cy - c.cy) * (circle2.cy - c.cy));
            circle2.radius = Math.max(circle2.radius, d + c.radius);
        }
        if (circle1 == null || circle2.radius < circle1.radius) {
            return circle2;
        } else {
            return circle1;
        }
    }

    /**
     * Returns the smallest axis-aligned box holding every circle, with x and y at the minimum
     * edges.
     */
    private static Rectangle2D.Double boundingRectangle(ArrayList<Circle> circles) {
        double left   = Double.MAX_VALUE;
        double right  = -Double.MAX_VALUE;
        double bottom = Double.MAX_VALUE;
        double top    = -Double.MAX_VALUE;

        for (Circle c : circles) {
            left   = Math.min(left,   c.cx - c.radius);
            right  = Math.max(right,  c.cx + c.radius);
            bottom = Math.min(bottom, c.cy - c.radius);
            top    = Math.max(top,    c.cy + c.radius);
        }
        return new Rectangle2D.Double(left, bottom, right - left, top - bottom);
    }

    /**
     * Two touching circles that mark a gap where a new circle can be placed touching both.
     */
    private static class Pair {
        public final Circle ca;
        public final Circle cb;
        /**
         * This is the largest radius expected to fit in the gap; Double.MAX_VALUE means no limit.
         */
        public double innerSoddyRadius = Double.MAX_VALUE;

        public Pair(Circle ca, Circle cb) {
            this.ca = ca;
            this.cb = cb;
        }

        public Pair(Circle ca, Circle cb, double innerSoddyRadius) {
            this.ca = ca;
            this.cb = cb;
            this.innerSoddyRadius = innerSoddyRadius;
        }
    }

	/**
	 * A mutable circle: packing writes cx and cy in place, so every list holding the object sees
	 * the moves.
	 */
	private final static class Circle implements Comparable<Circle> {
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

		public boolean intersects(Circle c, double neg) {
			// The tolerance is subtracted from the squared sum of radii: unit circles 2 apart give
			// 4 < 3.99, which is false, so touching is not an overlap.
			return (cx - c.cx) * (cx - c.cx) + (cy - c.cy) * (cy - c.cy) < (radius + c.radius) * (radius + c.radius) - neg;
		}

		public double getIntersectionRadius(Circle c) {
			// Distance from this center to the edge of c, negative when this center lies inside c.
			double dist = Math.sqrt((cx - c.cx) * (cx - c.cx) + (cy - c.cy) * (cy - c.cy));
			return dist - c.radius;
		}

		public Rectangle2D getBounds2D() {
			return new Rectangle2D.Double(cx - radius, cy - radius, radius * 2, radius * 2);
		}

		public int compareTo(Circle c) {
			// The order is reversed so that sorting puts larger radii first: radius 3 against
			// radius 1 gives −1.
			double d = radius - c.radius;
			return d < 0 ? 1 : (d > 0 ? -1 : 0);
		}

		public String toString() {
			return getClass() + "[x:" + cx + ",y:" + cy + ",r:" + radius + "]";
		}
	}

	/**
	 * Immutable complex number holding the arithmetic soddyCircle needs.
	 */
	private final static class Complex {
		private final double real;
		private final double imaginary;

		public Complex(double real, double imaginary) {
			this.real = real;
			this.imaginary = imaginary;
		}

		public double getReal() {
			return real;
		}

		public double getImaginary() {
			return imaginary;
		}

		public Complex plus(Complex b) {
			return new Complex(real + b.real, imaginary + b.imaginary);
		}

		public Complex minus(Complex b) {
			return new Complex(real - b.real, imaginary - b.imaginary);
		}

		public Complex times(Complex b) {
			return new Complex(real * b.real - imaginary * b.imaginary, real * b.imaginary + imaginary * b.real);
		}

		public Complex dividedBy(Complex b) {
			// Multiplies by the conjugate of b and divides by |b|², so b = 0 gives NaN or infinite
			// parts.
			return new Complex((real * b.real + imaginary * b.imaginary) / (b.real * b.real + b.imaginary * b.imaginary), (imaginary * b.real - real * b.imaginary) / (b.real * b.real + b.imaginary * b.imaginary));
		}

		double argument() {
			return Math.atan2(imaginary, real);
		}

		double modulus() {
			return Math.sqrt(real * real + imaginary * imaginary);
		}

		public Complex sqrt() {
			// Principal square root via half the argument; atan2 keeps the argument in (−π, π], so
			// the real part is never negative, e.g. −4 gives about 2i.
			double r = Math.sqrt(modulus());
			double theta = argument() / 2;
			return new Complex(r * Math.cos(theta), r * Math.sin(theta));
		}

		public boolean equals(Object o) {
			if (o instanceof Complex) {
				Complex other = (Complex) o;
				return other.real == real && other.imaginary == imaginary;
			} else {
				return false;
			}
		}

		public int hashCode() {
			long bits = Double.doubleToLongBits(real);
			bits ^= Double.doubleToLongBits(imaginary) * 31;
			return (((int) bits) ^ ((int) (bits >> 32)));
		}

		public String toString() {
			// A negative imaginary part prints its own minus sign.
			if (imaginary >= 0) {
				return "(" + real + "+" + imaginary + "i)";
			} else {
				return "(" + real + imaginary + "i)";
			}
		}

		public boolean isNaN() {
			return Double.isNaN(real) || Double.isNaN(imaginary);
		}
	}

}
