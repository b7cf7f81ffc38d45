package com.daltevex.geom;

/**
 * A linear transform followed by a translation: x' = m00 x + m01 y + m02, y' = m10 x + m11 y + m12.
 */
public class AffineTransform {

    private final java.awt.geom.AffineTransform t;

    public AffineTransform() {
        t = new java.awt.geom.AffineTransform();
    }

    /**
     * Arguments come in column order, as java.awt takes them (m00, m10, m01, m11, m02, m12), not
     * in the row order of the formula above.
     */
    public AffineTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
        t = new java.awt.geom.AffineTransform(m00, m10, m01, m11, m02, m12);
    }

    private AffineTransform(java.awt.geom.AffineTransform t) {
        this.t = t;
    }

    public static AffineTransform getTranslateInstance(double tx, double ty) {
        return new AffineTransform(java.awt.geom.AffineTransform.getTranslateInstance(tx, ty));
    }

    public static AffineTransform getScaleInstance(double sx, double sy) {
        return new AffineTransform(java.awt.geom.AffineTransform.getScaleInstance(sx, sy));
    }

    public static AffineTransform getRotateInstance(double theta) {
        return new AffineTransform(java.awt.geom.AffineTransform.getRotateInstance(theta));
    }

    public void setToIdentity() {
        t.setToIdentity();
    }

    public void translate(double tx, double ty) {
        t.translate(tx, ty);
    }

    public void rotate(double theta) {
        t.rotate(theta);
    }

    /**
     * Transforms src and stores the result in dst (which may be src), or in a new point when dst is null.
     */
    public Point2D transform(Point2D src, Point2D dst) {
        // A fresh AWT point is transformed, so src is never written before the result is read.
        // This is why dst may be src.
        java.awt.geom.Point2D p = t.transform(new java.awt.geom.Point2D.Double(src.getX(), src.getY()), null);
        if (dst == null) {
            dst = new Point2D.Double();
        }
        // When dst is a Point, setLocation rounds the result to whole coordinates.
        dst.setLocation(p.getX(), p.getY());
        return dst;
    }

    public void concatenate(AffineTransform other) {
        // The other transform is applied to a point first, then this one.
        t.concatenate(other.t);
    }

    public void preConcatenate(AffineTransform other) {
        // The other transform is applied to a point after this one.
        t.preConcatenate(other.t);
    }

    public Shape createTransformedShape(Shape shape) {
        Path2D.Double path = new Path2D.Double();
        // The result is always a double-precision path, whatever kind of shape came in.
        path.path.append(t.createTransformedShape(AwtShapes.toAwt(shape)), false);
        return path;
    }
}
