/*
 * Lays out children as pie wedges of one circle centered in the parent's bounds, each wedge's
 * angle in proportion to the child's size.
 */
package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Pie layout: the children are slices of the largest circle in the parent, their angles in
 * proportion to their sizes, clockwise from the top.
 */
public class PieAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public PieAlgorithm() {
        super("Pie", false);
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        double diameter = Math.min(bounds.getWidth(), bounds.getHeight());
        double x = bounds.getCenterX() - diameter / 2;
        double y = bounds.getCenterY() - diameter / 2;
        // Arc2D angles run counterclockwise from the positive x axis, so 90 is the top and a
        // negative extent sweeps clockwise.
        double angle = 90;
        for (MutableTreeMapNode child : children) {
            // With sizes 1 and 3 the wedges span 90 and 270 degrees; a zero total splits the
            // circle evenly among the children.
            double extent = sumSizes > 0 ? 360 * child.getSize() / sumSizes : 360.0 / children.length;
            child.setShape(new Arc2D.Double(x, y, diameter, diameter, angle, -extent, Arc2D.PIE));
            angle -= extent;
        }
        return worker != null && worker.isCancelled();
    }

    @Override
    public boolean isCompatible(Shape shape) {
        // Only rectangular or elliptical parent shapes are accepted.
        return shape instanceof Rectangle2D || shape instanceof Ellipse2D;
    }
}
