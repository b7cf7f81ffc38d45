package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Squarified layout: the children, in the given order, fill rows along the shorter side of the
 * free space; a row takes children as long as this brings its worst aspect ratio nearer to 1.
 */
public class SquarifiedAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    /**
     * A value of 1 brings the rectangles nearest to squares.
     */
    private final double desiredAspectRatio;
    private final String name;

    public SquarifiedAlgorithm() {
        this(1, "Squarified");
    }

    /**
     * @param desiredAspectRatio the ratio of length to thickness the rectangles are brought
     *                           nearest to
     */
    public SquarifiedAlgorithm(double desiredAspectRatio, String name) {
        this.desiredAspectRatio = desiredAspectRatio;
        this.name = name;
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D free = shape.getBounds2D();
        double area = free.getWidth() * free.getHeight();
        // Pixel area per unit of size.
        double scale = sumSizes > 0 ? area / sumSizes : 0;
        int start = 0;
        while (start < children.length) {
            // Cancellation is checked once per row; a finished layout returns false.
            if (worker != null && worker.isCancelled()) {
                return true;
            }
            // The row lies along the shorter side of the free space.
            boolean rowAlongWidth = free.getWidth() < free.getHeight();
            double side = rowAlongWidth ? free.getWidth() : free.getHeight();
            // A row starts with one child, so every pass places at least one and the loop ends.
            int end = start + 1;
            double rowArea = children[start].getSize() * scale;
            double worst = worst(children, start, end, rowArea, side, scale, desiredAspectRatio);
            while (end < children.length) {
                double nextArea = rowArea + children[end].getSize() * scale;
                double nextWorst = worst(children, start, end + 1, nextArea, side, scale, desiredAspectRatio);
                // The comparison is strict, so a child that leaves the worst ratio unchanged still
                // joins the row.
                if (nextWorst > worst) {
                    break;
                }
                rowArea = nextArea;
                worst = nextWorst;
                end++;
            }
            // Thickness of the row; the last row takes all that is left.
            double thickness = side > 0 ? rowArea / side : 0;
            // A row of area 200 along a side of 20 is 10 thick.
            if (end == children.length) {
                thickness = rowAlongWidth ? free.getHeight() : free.getWidth();
            }
            double rowSize = sum(children, start, end);
            Rectangle2D row = rowAlongWidth
                    ? new Rectangle2D.Double(free.getX(), free.getY(), free.getWidth(), thickness)
                    : new Rectangle2D.Double(free.getX(), free.getY(), thickness, free.getHeight());
            // slice must set the shapes first, because place reads them back. Each child is then
            // placed again inside the whole parent bounds, with the given vanishing points.
            slice(row, children, start, end, rowSize, rowAlongWidth, 4, 3);
            for (int i = start; i < end; i++) {
                Rectangle2D b = children[i].getShape().getBounds2D();
                place(children[i], shape.getBounds2D(), b.getX(), b.getY(), b.getWidth(), b.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
            }
            // Math.max keeps the free space from a negative width or height when a row's thickness
            // exceeds what is left.
            free = rowAlongWidth
                    ? new Rectangle2D.Double(free.getX(), free.getY() + thickness, free.getWidth(), Math.max(0, free.getHeight() - thickness))
                    : new Rectangle2D.Double(free.getX() + thickness, free.getY(), Math.max(0, free.getWidth() - thickness), free.getHeight());
            start = end;
        }
        return false;
    }

    /**
     * The worst aspect ratio, relative to the desired one (never below 1), among the children from..to when they share a row
     * of the given total area along a side of the given length.
     */
    private static double worst(MutableTreeMapNode[] children, int from, int to, double rowArea, double side, double scale, double desired) {
        // Double.MAX_VALUE keeps an empty row or side from looking better than any real row.
        if (rowArea <= 0 || side <= 0) {
            return Double.MAX_VALUE;
        }
        double thickness = rowArea / side;
        double worst = 1;
        for (int i = from; i < to; i++) {
            // A child's length along the side is its area over the thickness. With area 200 along
            // a side of 20 the thickness is 10, so a child of area 50 is 5 long, giving a ratio of
            // 2 against a desired 1.
            double length = children[i].getSize() * scale / thickness;
            if (length > 0) {
                // Zero-size children are skipped and do not raise the worst ratio.
                double ratio = Math.max(length / thickness, thickness / length) / desired;
                worst = Math.max(worst, Math.max(ratio, 1 / ratio));
            }
        }
        return worst;
    }

    @Override
    public String toString() {
        return name;
    }
}
