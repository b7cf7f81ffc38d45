/*
 * Wraps another shape and forwards its bounds, path, containment and rectangle-intersection
 * queries to it. Transforming builds a new wrapper over the transformed outline and leaves this
 * one's outline as it was.
 */
package com.zalrora.tagcloud;

import com.daltevex.geom.AffineTransform;
import com.daltevex.geom.PathIterator;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * The outline of a word; transforming it gives a word outline again.
 */
public class TextShape implements Shape {
    private final Shape outline;

    public TextShape(Shape outline) {
        this.outline = outline;
    }

    public TextShape createTransformedShape(AffineTransform transform) {
        // Returning TextShape rather than Shape keeps the word-outline type after a word is scaled
        // or moved.
        return new TextShape(transform.createTransformedShape(outline));
    }

    public Rectangle2D getBounds2D() {
        return outline.getBounds2D();
    }

    public PathIterator getPathIterator() {
        return outline.getPathIterator();
    }

    public boolean contains(double x, double y) {
        return outline.contains(x, y);
    }

    public boolean intersects(Rectangle2D r) {
        return outline.intersects(r);
    }
}
