package com.zalrora;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * Squarified layout: the children, in their order, fill strips along the shorter side of the
 * remaining space; a strip takes children while that keeps its worst rectangle nearer the desired
 * aspect ratio.
 */
public class SquarifiedAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    private final MutableProperty<Double> desiredAspectRatioProperty;

    public SquarifiedAlgorithm() {
        // Defaults to 1, asking for square children.
        desiredAspectRatioProperty = getProperties().createProperty("desiredAspectRatio", 1d);
    }

    @Override
    public boolean breadthFirstLayout(Shape parentBounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] children, double totalSize, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D r = parentBounds.getBounds2D();
        double x = r.getX();
        double y = r.getY();
        double width = r.getWidth();
        double height = r.getHeight();
        // A total size of zero or less gives 0 area per unit, so every child gets zero area
        // instead of a division by zero.
        double areaPerSize = totalSize > 0 ? width * height / totalSize : 0;
        int first = 0;
        while (first < children.length) {
            // Cancellation is checked once per strip; returning true leaves children not yet
            // reached with their earlier shapes.
            if (worker != null && worker.isCancelled()) {
                return true;
            }
            double side = Math.min(width, height);
            int last = first;
            double stripArea = children[first].getSize() * areaPerSize;
            double worst = worst(children, first, last, stripArea, side, areaPerSize);
            while (last + 1 < children.length) {
                double nextArea = stripArea + children[last + 1].getSize() * areaPerSize;
                double nextWorst = worst(children, first, last + 1, nextArea, side, areaPerSize);
                // The strip grows while its worst score does not rise, so a tie still takes the
                // next child.
                if (nextWorst > worst) {
                    break;
                }
                last++;
                stripArea = nextArea;
                worst = nextWorst;
            }
            // Strip thickness is its area over the shorter side; area 200 along a side of 20 gives
            // 10.
            double thickness = side > 0 ? stripArea / side : 0;
            double offset = 0;
            boolean horizontalStrip = width >= height; // a column on the left when wider than high
            for (int i = first; i <= last; i++) {
                double length = thickness > 0 ? children[i].getSize() * areaPerSize / thickness : 0;
                if (horizontalStrip) {
                    place(children[i], r, x, y + offset, thickness, length, horizontalVanishingPoint, verticalVanishingPoint);
                } else {
                    place(children[i], r, x + offset, y, length, thickness, horizontalVanishingPoint, verticalVanishingPoint);
                }
                offset += length;
            }
            if (horizontalStrip) {
                // The used thickness is cut from the side the strip filled, never below 0.
                x += thickness;
                width = Math.max(0, width - thickness);
            } else {
                y += thickness;
                height = Math.max(0, height - thickness);
            }
            first = last + 1;
        }
        return false;
    }

    /**
     * Mirrors the rectangle inside the container when the horizontal vanishing point is 2 (right to
     * left) or the vertical one is 1 (bottom to top).
     */
    private static void place(MutableTreeMapNode node, Rectangle2D container, double x, double y, double width, double height, int horizontalVanishingPoint, int verticalVanishingPoint) {
        // For container x 0 and width 100, a rectangle at x 10 of width 20 is mirrored to left 70.
        double left = horizontalVanishingPoint == 2 ? container.getMaxX() - (x - container.getX()) - width : x;
        double top = verticalVanishingPoint == 1 ? container.getMaxY() - (y - container.getY()) - height : y;
        node.setShape(new Rectangle2D.Double(left, top, width, height));
    }

    /**
     * The largest distance from the desired aspect ratio (a factor, never below 1) among the
     * children first..last of a strip of the given area along a side.
     */
    private double worst(MutableTreeMapNode[] children, int first, int last, double stripArea, double side, double areaPerSize) {
        double desired = desiredAspectRatioProperty.getValue();
        double worst = 1;
        for (int i = first; i <= last; i++) {
            double area = children[i].getSize() * areaPerSize;
            // Thickness depends only on the strip, so every child in it shares it.
            double thickness = stripArea / side;
            double length = area / thickness;
            double score = (length / thickness) / desired;
            if (score < 1) {
                score = 1 / score;
            }
            // NaN scores, from zero sizes or a zero side, are skipped, so the result is never
            // below 1.
            if (score > worst || Double.isNaN(score)) {
                worst = Double.isNaN(score) ? worst : score;
            }
        }
        return worst;
    }

    @Override
    public String toString() {
        return "Squarified";
    }
}
