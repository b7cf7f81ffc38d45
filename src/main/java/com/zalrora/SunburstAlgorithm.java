/*
 * Lays out a hierarchy as concentric rings around one center: the root's children become wedges of
 * a full circle, and each deeper level becomes a ring inside its parent's angular range.
 * startLayout first counts how many levels lie below the root, which sets the ring thickness.
 * breadthFirstLayout then takes the center, angles and radii either from the parent's ArcShape or,
 * for the top level, from a square centered in the bounds. ArcShape both outlines a wedge or ring
 * segment and stores its geometry, so the next level can read it.
 */
package com.zalrora;

import com.daltevex.geom.Ellipse2D;
import com.daltevex.geom.Path2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * Sunburst layout: each level of the hierarchy is drawn as rings of arcs around a common center, the angle of each arc being proportional to the size
 * of its node.
 */
public class SunburstAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    /**
     * Number of levels from the root down to its deepest leaf, set by startLayout;
     * breadthFirstLayout divides by it only for non-arc bounds, so startLayout must run first.
     */
    int levelOffset;

    public SunburstAlgorithm() {
        levelOffset = 0;
    }

    @Override
    public void startLayout(Rectangle2D containerBounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
        super.startLayout(containerBounds, model, root, worker);
        // A root at level 0 whose deepest leaf is at level 3 gives 3, so the radius is split into
        // three rings.
        levelOffset = maxLeafLevel(model, root) - model.getLevel(root);
    }

    /**
     * Walks every node under root and keeps the highest level among nodes with no children;
     * because it starts from 0, leaves that are all at level 0 yield 0.
     */
    private int maxLeafLevel(TreeMapModel model, Object root) {
        int maxLevel = 0;
        for (Object p : model.depthFirstIterator(root)) {
            if (model.hasNoChildren(p)) {
                int level = model.getLevel(p);
                if (level > maxLevel) {
                    maxLevel = level;
                }
            }
        }
        return maxLevel;
    }

    @Override
    public Iterable<N> iterator(TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        return model.depthFirstIterator(root);
    }

    @Override
    public boolean breadthFirstLayout(Shape parentBounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] children, double totalSize, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        double centerX;
        double centerY;
        double startAngle;
        double angleLength;
        double radius;
        double innerRadius;
        double ringWidth;
        // A parent laid out by this algorithm passes its ArcShape. Its children share the parent's
        // center, angles and outer radius, and their inner radius steps out by one ring width, so
        // they cover the outer part of the parent's wedge.
        if (parentBounds instanceof ArcShape) {
            ArcShape arcShape = (ArcShape) parentBounds;
            centerX = arcShape.getCenterX();
            centerY = arcShape.getCenterY();
            startAngle = arcShape.getStartAngle();
            angleLength = arcShape.getAngleExtent();
            radius = arcShape.getOuterRadius();
            innerRadius = arcShape.getInnerRadius() + arcShape.getRingWidth();
            ringWidth = arcShape.getRingWidth();
        } else {
            // Top level: uses the largest square centered in the bounds. For example, 200 x 100 at
            // the origin gives side 100 at x 50, radius 50, and with levelOffset 5 a ring width of
            // 10. Start 180 with extent 360 covers the full circle, and inner radius 0 makes full
            // wedges from the center.
            Rectangle2D containerBounds = parentBounds.getBounds2D();
            double side = Math.min(containerBounds.getWidth(), containerBounds.getHeight());
            double xx = (containerBounds.getWidth() - side) / 2;
            double yy = (containerBounds.getHeight() - side) / 2;
            Rectangle2D square = new Rectangle2D.Double(containerBounds.getX() + xx, containerBounds.getY() + yy, side, side);

            centerX = square.getCenterX();
            centerY = square.getCenterY();
            startAngle = 180;
            angleLength = 360;
            ringWidth = side / levelOffset / 2;
            radius = side / 2;
            innerRadius = 0;
        }
        // Each child's angle is proportional to its size: sizes 1 and 3 of total 4 over 360
        // degrees from 180 give a 90-degree wedge at 180 and a 270-degree wedge at 270.
        double currentSum = 0;
        for (MutableTreeMapNode p : children) {
            double childStartAngle = startAngle + currentSum * angleLength / totalSize;
            double childAngleLength = p.getSize() * angleLength / totalSize;
            p.setShape(new ArcShape(centerX, centerY, childStartAngle, childAngleLength, radius, innerRadius, ringWidth));
            currentSum += p.getSize();
        }
        return false;
    }

    /**
     * Stand-alone class used by the sunburst algorithm. It is used only internally by this algorithm and not exposed.
     */
    private static class ArcShape extends Path2D.Double {
        private final double centerX;
        private final double centerY;
        private final double startAngle;
        /**
         * Keeps the extent as given; only the drawn outline clamps it to 360.
         */
        private final double angleExtent;
        private final double radius;
        private final double innerRadius;
        private final double ringWidth;

        private ArcShape(double centerX, double centerY, double startAngle, double angleExtent, double radius, double innerRadius,
                         double ringWidth) {
            super(1, 20);
            this.centerX = centerX;
            this.centerY = centerY;
            this.startAngle = startAngle;
            this.angleExtent = angleExtent;
            this.radius = radius;
            this.innerRadius = innerRadius;
            this.ringWidth = ringWidth;

            double extent = angleExtent;
            // Any extent beyond 360 in absolute value, negative included, is drawn as +360.
            if (Math.abs(extent) > 360) {
                extent = 360;
            }

            // Each segment spans at most 45 degrees: 100 degrees gives 3 segments of about 33.3. A
            // zero extent gives no segments and an empty path.
            double numSegments = Math.ceil(Math.abs(extent) / 45.0);

            double angleIncrement = extent / numSegments;
            double innerAngleIncrement = -extent / numSegments;

            // Degrees to radians, negated to match the sin(-a), cos(a) mapping used for the start
            // point; the outer arc steps forward in angle and the inner arc steps backward.
            angleIncrement /= 180.0;
            angleIncrement *= Math.PI;
            angleIncrement = -angleIncrement;
            innerAngleIncrement /= 180.0;
            innerAngleIncrement *= Math.PI;
            innerAngleIncrement = -innerAngleIncrement;

            double angle = startAngle;
            angle /= 180.0;
            angle *= Math.PI;

            angle = -angle;


            if (numSegments > 0) {
                // Angle 180 maps to (centerX, centerY - radius) and 270 maps to (centerX + radius,
                // centerY).
                double x0 = centerX + Math.sin(-startAngle / 180.0 * Math.PI) * radius;
                double y0 = centerY + Math.cos(startAngle / 180.0 * Math.PI) * radius;

                moveTo(((float) (x0)), ((float) (y0)));
                for (int i = 0; i < numSegments; i++) {
                    angle += angleIncrement;

                    // The control point lies on the bisector of the segment at radius / cos(half
                    // step), where the tangents at both ends meet, so the curve meets the circle
                    // at each end.
                    double overshootAngle = angle - angleIncrement / 2.0;

                    double x = centerX + Math.sin(angle) * radius;
                    double y = centerY + Math.cos(angle) * radius;
                    quadTo((float) (centerX + Math.sin(overshootAngle) * (radius / Math.cos(angleIncrement / 2.0))),
                            (float) (centerY + Math.cos(overshootAngle) * (radius / Math.cos(angleIncrement / 2.0))), (float) (x), (float) (y)
                          );
                }

                // endAngleRad equals the outer loop's final angle; the inner arc starts there on
                // the inner circle.
                double endAngle = startAngle + extent;
                double endAngleRad = -endAngle;
                endAngleRad /= 180.0;
                endAngleRad *= Math.PI;

                double xEnd = centerX + Math.sin(-endAngle / 180.0 * Math.PI) * innerRadius;
                double yEnd = centerY + Math.cos(endAngle / 180.0 * Math.PI) * innerRadius;
                // A partial arc draws the radial edge inward; a full ring only moves the pen, so
                // no seam line crosses the ring.
                if (extent < 360.0) {
                    lineTo((float) xEnd, (float) yEnd);
                } else {
                    moveTo((float) xEnd, (float) yEnd);
                }


                // The inner arc is traced back toward the start angle; with inner radius 0 the end
                // point is the center itself and no inner arc is needed.
                if (innerRadius > 0) {
                    for (int i = 0; i < numSegments; i++) {
                        endAngleRad += innerAngleIncrement;

                        double overshootAngle = endAngleRad - innerAngleIncrement / 2.0;

                        double x = centerX + Math.sin(endAngleRad) * innerRadius;
                        double y = centerY + Math.cos(endAngleRad) * innerRadius;
                        quadTo((float) (centerX + Math.sin(overshootAngle) * (innerRadius / Math.cos(innerAngleIncrement / 2.0))),
                                (float) (centerY + Math.cos(overshootAngle) * (innerRadius / Math.cos(innerAngleIncrement / 2.0))), (float) (x), (float) (y)
                              );
                    }
                }

                // Draws the closing radial edge back to the outer start point; a full ring keeps
                // its outer and inner circles as separate subpaths.
                if (extent < 360.0) {
                    lineTo((float) x0, (float) y0);
                }
            }
        }

        /**
         * These accessors let breadthFirstLayout read a parent arc's geometry when it places the
         * next ring.
         */
        private double getCenterX() {
            return centerX;
        }

        private double getCenterY() {
            return centerY;
        }

        private double getStartAngle() {
            return startAngle;
        }

        private double getAngleExtent() {
            return angleExtent;
        }

        private double getOuterRadius() {
            return radius;
        }

        private double getInnerRadius() {
            return innerRadius;
        }

        private double getRingWidth() {
            return ringWidth;
        }
    }

    @Override
    public boolean isRenderingLeafLabelsSupported() {
        return false;
    }

    @Override
    public boolean isRenderingParentLabelSupported() {
        return false;
    }

    @Override
    public boolean isColorParent() {
        return true;
    }

    @Override
    public boolean isChildContained() {
        return false;
    }

    @Override
    public boolean isCompatible(Shape parentBounds) {
        // Ellipses and rectangles take the top-level branch of breadthFirstLayout through
        // getBounds2D; an ArcShape takes the nested-ring branch.
        return parentBounds instanceof Rectangle2D || parentBounds instanceof Ellipse2D || parentBounds instanceof ArcShape;
    }

    @Override
    public boolean isSpaceFilling() {
        return false;
    }

    @Override
    public String toString() {
        return "Sunburst";
    }
}
