package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Base of the layout algorithms: no work before or after the layout, rectangles only, space
 * filling; and the placing of a child rectangle by the vanishing points.
 */
public abstract class AbstractAlgorithm<N, Row, Column, Color, Font> implements Algorithm<N, Row, Column, Color, Font> {
    private final String name;
    private final boolean spaceFilling;

    protected AbstractAlgorithm() {
        // No name, so toString falls back to Object.toString; the layout is space filling.
        this(null, true);
    }

    /**
     * @param name         the name the algorithm is chosen by
     * @param spaceFilling true if the children fill the whole parent
     */
    protected AbstractAlgorithm(String name, boolean spaceFilling) {
        this.name = name;
        this.spaceFilling = spaceFilling;
    }

    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
    }

    public void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root) {
    }

    /**
     * Only rectangles can be laid out.
     */
    public boolean isCompatible(Shape shape) {
        return shape instanceof Rectangle2D;
    }

    public boolean isSpaceFilling() {
        return spaceFilling;
    }

    public boolean isRenderingLeafLabelsSupported() {
        return true;
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }

    /**
     * Gives the node the rectangle (x, y, width, height), measured from the top left corner of
     * the container, mirrored when the horizontal vanishing point is 2 (right to left) or the
     * vertical one is 1 (bottom to top).
     */
    protected static void place(MutableTreeMapNode node, Rectangle2D container, double x, double y, double width, double height, int horizontalVanishingPoint, int verticalVanishingPoint) {
        // Mirrors the offset from the left edge; for container 0..100, x 10 and width 20, left is
        // 100 - 10 - 20 = 70, so 70..90 mirrors 10..30.
        double left = horizontalVanishingPoint == 2 ? container.getMaxX() - (x - container.getX()) - width : x;
        // Vertical point 1 mirrors the same way from the bottom edge; any other value keeps y as
        // given.
        double top = verticalVanishingPoint == 1 ? container.getMaxY() - (y - container.getY()) - height : y;
        node.setShape(new Rectangle2D.Double(left, top, width, height));
    }

    /**
     * Lays the children out side by side in one row (horizontal) or one column, each taking a
     * share of the rectangle in proportion to its size.
     */
    protected static void slice(Rectangle2D r, MutableTreeMapNode[] children, int from, int to, double sumSizes, boolean horizontal, int horizontalVanishingPoint, int verticalVanishingPoint) {
        double offset = 0;
        for (int i = from; i < to; i++) {
            // Children from..to-1 share in proportion to their sizes, for example sizes 1 and 3 in
            // width 80 get 20 and 60; with a total of zero they share equally.
            double share = sumSizes > 0 ? children[i].getSize() / sumSizes : 1.0 / (to - from);
            if (horizontal) {
                double width = r.getWidth() * share;
                place(children[i], r, r.getX() + offset, r.getY(), width, r.getHeight(), horizontalVanishingPoint, verticalVanishingPoint);
                // Offsets add up, so the children touch without gaps, in array order before any
                // mirroring.
                offset += width;
            } else {
                double height = r.getHeight() * share;
                place(children[i], r, r.getX(), r.getY() + offset, r.getWidth(), height, horizontalVanishingPoint, verticalVanishingPoint);
                offset += height;
            }
        }
    }

    /**
     * The node and all nodes below it, each parent before its children.
     */
    protected Iterable<N> iterator(TreeMapModel<N, Row, Column, Color, Font> model, N node) {
        // Preorder, each parent before its children.
        return model.preorderEnumeration(node);
    }

    /**
     * Sums children from through to-1; to is exclusive.
     */
    protected static double sum(MutableTreeMapNode[] children, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += children[i].getSize();
        }
        return sum;
    }
}
