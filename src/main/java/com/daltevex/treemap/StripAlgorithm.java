package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Strip layout: the children, in the given order, fill strips across the whole width of the
 * parent, one below the other; a strip takes children as long as this lowers the average aspect
 * ratio of its rectangles. The order stays readable from left to right, top to bottom.
 */
public class StripAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public StripAlgorithm() {
        super("Strip", true);
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D bounds = shape.getBounds2D();
        double width = bounds.getWidth();
        // This is the pixel area per unit of size, and 0 when the sizes sum to zero.
        double scale = sumSizes > 0 ? width * bounds.getHeight() / sumSizes : 0;
        double y = bounds.getY();
        int start = 0;
        while (start < children.length) {
            // Cancellation is checked once per strip; a finished layout returns false.
            if (worker != null && worker.isCancelled()) {
                return true;
            }
            // A strip starts with one child, so every pass places at least one.
            int end = start + 1;
            double stripSize = children[start].getSize();
            double average = averageAspectRatio(children, start, end, stripSize, width, scale);
            while (end < children.length) {
                double nextSize = stripSize + children[end].getSize();
                double nextAverage = averageAspectRatio(children, start, end + 1, nextSize, width, scale);
                // The comparison is strict, so equal averages keep filling the strip; a run of
                // zero-size children, all at Double.MAX_VALUE, stays together.
                if (nextAverage > average) {
                    break;
                }
                stripSize = nextSize;
                average = nextAverage;
                end++;
            }
            // The last strip takes all the height that is left.
            double height = end == children.length ? bounds.getMaxY() - y : (width > 0 ? stripSize * scale / width : 0);
            Rectangle2D strip = new Rectangle2D.Double(bounds.getX(), y, width, height);
            // slice sets the shapes that place reads back, in the whole parent bounds.
            slice(strip, children, start, end, stripSize, true, 4, 3);
            for (int i = start; i < end; i++) {
                Rectangle2D b = children[i].getShape().getBounds2D();
                place(children[i], bounds, b.getX(), b.getY(), b.getWidth(), b.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
            }
            // The next strip starts right below this one.
            y += height;
            start = end;
        }
        return false;
    }

    private static double averageAspectRatio(MutableTreeMapNode[] children, int from, int to, double stripSize, double width, double scale) {
        if (stripSize <= 0 || width <= 0) {
            return Double.MAX_VALUE;
        }
        double height = stripSize * scale / width;
        double total = 0;
        for (int i = from; i < to; i++) {
            double w = width * children[i].getSize() / stripSize;
            // Each zero-width child adds Double.MAX_VALUE divided by the count, so a strip of only
            // such children averages Double.MAX_VALUE over the count.
            total += w > 0 && height > 0 ? Math.max(w / height, height / w) : Double.MAX_VALUE / (to - from);
        }
        return total / (to - from);
    }
}
