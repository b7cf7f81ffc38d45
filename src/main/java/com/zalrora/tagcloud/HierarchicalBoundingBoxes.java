package com.zalrora.tagcloud;

import com.daltevex.geom.Rectangle2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxes that cover a word's outline ever more tightly: the outline's bounds, split into quarters
 * that touch the outline, each split again, nSubdivisions times. Two words intersect when some of
 * their finest boxes overlap; the coarser boxes let most pairs be ruled out early. The boxes are
 * kept relative to the word and moved with it by setTranslation.
 */
public class HierarchicalBoundingBoxes {
    private final Box root;
    /**
     * The distance two words keep: boxes closer than this count as overlapping.
     */
    private final double padding;
    private double tx;
    private double ty;

    /**
     * padding is in the same units as the shape's coordinates.
     */
    public HierarchicalBoundingBoxes(TextShape shape, int nSubdivisions, double padding) {
        this.padding = padding;
        Rectangle2D bounds = shape.getBounds2D();
        // The root box is in the word's own coordinates, before any translation.
        root = new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        // With nSubdivisions 3, the finest boxes are one eighth of the root's width and height.
        root.subdivide(shape, nSubdivisions);
    }

    public void setTranslation(double x, double y) {
        // Replaces the previous translation rather than adding to it; the arguments are the word's
        // absolute location.
        tx = x;
        ty = y;
    }

    public boolean intersects(HierarchicalBoundingBoxes other) {
        return intersects(root, other.root, other);
    }

    private boolean intersects(Box a, Box b, HierarchicalBoundingBoxes other) {
        double ax = a.x + tx;
        double ay = a.y + ty;
        double bx = b.x + other.tx;
        double by = b.y + other.ty;
        // The larger of the two paddings is used, so each word keeps at least its own distance.
        double gap = Math.max(padding, other.padding);
        // Boxes that are apart on some axis by gap or more cannot overlap, and a separation of
        // exactly gap counts as apart.
        if (ax >= bx + b.width + gap || bx >= ax + a.width + gap || ay >= by + b.height + gap || by >= ay + a.height + gap) {
            return false;
        }
        // Two leaves within the gap count as a hit, even though the leaves only approximate the
        // outline.
        if (a.children == null && b.children == null) {
            return true;
        }
        // Splits the larger box (or the one that still has children) first.
        if (b.children == null || (a.children != null && a.width * a.height >= b.width * b.height)) {
            for (Box child : a.children) {
                if (intersects(child, b, other)) {
                    return true;
                }
            }
        } else {
            for (Box child : b.children) {
                if (intersects(a, child, other)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "HierarchicalBoundingBoxes{" + root.x + ", " + root.y + ", " + root.width + " x " + root.height + " at (" + tx + ", " + ty + ")}";
    }

    private static final class Box {
        final double x;
        final double y;
        final double width;
        final double height;
        List<Box> children;

        Box(double x, double y, double width, double height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        void subdivide(TextShape shape, int levels) {
            if (levels <= 0) {
                return;
            }
            double w = width / 2;
            double h = height / 2;
            List<Box> quarters = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                // i % 2 picks the column and i / 2 the row, so the quarters are offset by (0,0),
                // (w,0), (0,h) and (w,h).
                Box quarter = new Box(x + (i % 2) * w, y + (i / 2) * h, w, h);
                // Quarters the outline does not touch are dropped, so the empty parts of a word
                // never collide.
                if (shape.intersects(new Rectangle2D.Double(quarter.x, quarter.y, w, h))) {
                    quarter.subdivide(shape, levels - 1);
                    quarters.add(quarter);
                }
            }
            // If no quarter touches the outline, children stays null and the box acts as a leaf.
            if (!quarters.isEmpty()) {
                children = quarters;
            }
        }
    }
}
