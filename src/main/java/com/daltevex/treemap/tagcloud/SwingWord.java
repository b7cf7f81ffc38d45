package com.daltevex.treemap.tagcloud;

import com.daltevex.treemap.MutableTreeMapNode;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A word of a tag cloud for a treemap node: its outline, written with Swing fonts at a size in
 * proportion to the node's size and centered on its location, and the boxes that cover the
 * outline for fast overlap tests.
 */
public class SwingWord implements Comparable<SwingWord> {
    private static final double REFERENCE_FONT_SIZE = 40.0;

    private final String text;
    private final double size;
    private final MutableTreeMapNode treeMapNode;
    /**
     * The outline centered on (0, 0).
     */
    private final TextShape centeredShape;
    /**
     * The boxes (of a grid of nSubdivisions by nSubdivisions over the outline's bounds) that hold
     * a part of the outline, centered on (0, 0) like it.
     */
    private final List<Rectangle2D> boxes = new ArrayList<>();
    private final Point2d location = new Point2d();

    public SwingWord(Graphics2D g, String text, double size, MutableTreeMapNode treeMapNode, Orientation orientation, int nSubdivisions) {
        this.text = text;
        this.size = size;
        this.treeMapNode = treeMapNode;
        // The outline is always measured at 40 points and then scaled by size, so a size of 0.5
        // draws the word as a 20 point outline.
        Font font = g.getFont().deriveFont((float) REFERENCE_FONT_SIZE);
        // Null text becomes an empty outline.
        GlyphVector glyphs = font.createGlyphVector(g.getFontRenderContext(), text != null ? text : "");
        Shape outline = glyphs.getOutline();
        Rectangle2D bounds = outline.getBounds2D();
        // The transforms apply to points in reverse order: first move the center to (0, 0), then
        // scale, then rotate. That way a vertical word turns about its own center.
        AffineTransform transform = new AffineTransform();
        if (orientation == Orientation.Vertical) {
            transform.rotate(Math.PI / 2);
        }
        transform.scale(size, size);
        transform.translate(-bounds.getCenterX(), -bounds.getCenterY());
        centeredShape = new TextShape(outline).createTransformedShape(transform);

        Rectangle2D shapeBounds = centeredShape.getBounds2D();
        // A subdivision count below 1 is treated as 1, which gives a single box.
        int n = Math.max(1, nSubdivisions);
        double w = shapeBounds.getWidth() / n;
        double h = shapeBounds.getHeight() / n;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                Rectangle2D box = new Rectangle2D.Double(shapeBounds.getX() + i * w, shapeBounds.getY() + j * h, w, h);
                // Only boxes that touch the outline are kept, so the gaps around and between
                // letters can take parts of other words.
                if (centeredShape.intersects(box)) {
                    boxes.add(box);
                }
            }
        }
        // An empty outline touches no box. Using its bounds still gives the word a box for the
        // overlap tests.
        if (boxes.isEmpty()) {
            boxes.add(shapeBounds);
        }
    }

    public String getText() {
        return text;
    }

    public double getSize() {
        return size;
    }

    public MutableTreeMapNode getTreeMapNode() {
        return treeMapNode;
    }

    public void setLocation(Point2d position) {
        location.set(position.x, position.y);
    }

    /**
     * @return the outline at the word's location
     */
    public TextShape getShapeForLayout() {
        // A new shape is built on every call, so each change of location shows in it.
        return centeredShape.createTransformedShape(AffineTransform.getTranslateInstance(location.x, location.y));
    }

    /**
     * @return true if a box of this word overlaps a box of the other
     */
    public boolean intersects(SwingWord other) {
        // The boxes are stored centered on (0, 0), so the test shifts them by the offset between
        // the two locations instead of moving them. The strict comparisons mean that boxes sharing
        // only an edge do not overlap.
        double dx = location.x - other.location.x;
        double dy = location.y - other.location.y;
        for (Rectangle2D box : boxes) {
            for (Rectangle2D otherBox : other.boxes) {
                if (box.getX() + dx < otherBox.getMaxX() && otherBox.getX() < box.getMaxX() + dx
                        && box.getY() + dy < otherBox.getMaxY() && otherBox.getY() < box.getMaxY() + dy) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Words compare by size only.
     */
    public int compareTo(SwingWord other) {
        // Two words of equal size compare as 0 even when their texts differ.
        return Double.compare(size, other.size);
    }

    @Override
    public String toString() {
        return text;
    }
}
