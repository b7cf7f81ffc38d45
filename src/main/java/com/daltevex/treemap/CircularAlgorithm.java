package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Circular layout: the children are circles, one in each cell of a squarified layout of the
 * parent (the largest circle the cell holds), so their areas follow their sizes as closely as
 * the cells are square.
 */
public class CircularAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public CircularAlgorithm() {
        super("Circular", false);
    }

    private final SquarifiedAlgorithm<N, Row, Column, Color, Font> cells = new SquarifiedAlgorithm<>();

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        if (shape instanceof Ellipse2D) {
            // Inside a circle, the cells are taken in the square the circle holds.
            double side = Math.min(bounds.getWidth(), bounds.getHeight()) / Math.sqrt(2);
            bounds = new Rectangle2D.Double(bounds.getCenterX() - side / 2, bounds.getCenterY() - side / 2, side, side);
        }
        if (cells.breadthFirstLayout(bounds, parent, children, sumSizes, horizontalVanishingPoint, verticalVanishingPoint, worker)) {
            return true;
        }
        for (MutableTreeMapNode child : children) {
            Rectangle2D cell = child.getShape().getBounds2D();
            double diameter = Math.min(cell.getWidth(), cell.getHeight());
            child.setShape(new Ellipse2D.Double(cell.getCenterX() - diameter / 2, cell.getCenterY() - diameter / 2, diameter, diameter));
        }
        return false;
    }

    @Override
    public boolean isCompatible(Shape shape) {
        return shape instanceof Rectangle2D || shape instanceof Ellipse2D;
    }
}
