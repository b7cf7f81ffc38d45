package com.daltevex.geom;

/**
 * A path of straight and curved segments.
 */
public abstract class Path2D implements Shape {

    /**
     * AwtShapes and AffineTransform read and append to this object directly.
     */
    final java.awt.geom.Path2D path;

    Path2D(java.awt.geom.Path2D path) {
        this.path = path;
    }

    public void moveTo(double x, double y) {
        path.moveTo(x, y);
    }

    public void lineTo(double x, double y) {
        path.lineTo(x, y);
    }

    public void quadTo(double x1, double y1, double x2, double y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    public void closePath() {
        path.closePath();
    }

    public void reset() {
        path.reset();
    }

    /**
     * Appends the outline of the given shape; with connect, its first move becomes a line.
     */
    public void append(Shape shape, boolean connect) {
        path.append(AwtShapes.toAwt(shape), connect);
    }

    /**
     * Appends the segments the iterator walks; with connect, its first move becomes a line.
     */
    public void append(PathIterator it, boolean connect) {
        // The iterator is first copied into a whole AWT path, so it is left exhausted.
        path.append(AwtShapes.toAwt(it), connect);
    }

    public Rectangle2D getBounds2D() {
        return AwtShapes.fromAwt(path.getBounds2D());
    }

    public PathIterator getPathIterator() {
        return AwtShapes.iterator(path.getPathIterator(null));
    }

    public boolean contains(double x, double y) {
        // The path's winding rule decides inside points, and an open subpath counts as closed.
        return path.contains(x, y);
    }

    public boolean intersects(Rectangle2D r) {
        return path.intersects(AwtShapes.toAwt(r));
    }

    public static class Double extends Path2D {
        public Double() {
            // Coordinates are stored as doubles, with the non-zero winding rule.
            super(new java.awt.geom.Path2D.Double());
        }

        /**
         * A path with the given winding rule (0 even-odd, 1 non-zero) and room for capacity segments.
         */
        public Double(int rule, int capacity) {
            // The rule values match AWT's WIND_EVEN_ODD and WIND_NON_ZERO. Capacity is only a
            // starting size, and the path grows past it.
            super(new java.awt.geom.Path2D.Double(rule, capacity));
        }
    }
}
