/*
 * Wraps a copy of a shape's path as a Shape that passes every query to that path. Its
 * createTransformedShape returns a TextShape rather than a plain Shape, so word outlines keep
 * their type when moved and scaled.
 */
package com.daltevex.treemap.tagcloud;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The outline of a word; transforming it gives a word outline again.
 */
public class TextShape implements Shape {
    private final Path2D path;

    public TextShape(Shape outline) {
        path = new Path2D.Double(outline);
    }

    public TextShape createTransformedShape(AffineTransform transform) {
        // Leaves this outline unchanged and returns a new one.
        return new TextShape(path.createTransformedShape(transform));
    }

    public Rectangle getBounds() {
        return path.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path.getBounds2D();
    }

    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }

    public boolean contains(Point2D p) {
        return path.contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        // SwingWord calls this to find which grid boxes touch the outline.
        return path.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return path.intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return path.contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return path.contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return path.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return path.getPathIterator(at, flatness);
    }
}
