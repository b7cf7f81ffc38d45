package com.daltevex.geom;

/**
 * A geometric shape, described by its outline as a path.
 */
public interface Shape {

    Rectangle2D getBounds2D();

    PathIterator getPathIterator();

    boolean contains(double x, double y);

    default boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    boolean intersects(Rectangle2D r);

    /**
     * Walks the outline with its curves replaced by lines that stay within flatness of them.
     */
    default PathIterator getFlattenPathIterator(double flatness) {
        // A null transform walks the outline untransformed. FlatteningPathIterator throws
        // IllegalArgumentException for a negative flatness.
        return AwtShapes.iterator(new java.awt.geom.FlatteningPathIterator(AwtShapes.toAwt(this).getPathIterator(null), flatness));
    }
}
