/*
 * Lays out the children of a treemap node as a tag cloud. Each child becomes a word scaled by its
 * size over the largest child's size, and a seeded random draw may turn it vertical. Words are
 * placed largest first; each starts at the domain's centre and moves along a PositionIterator
 * spiral until it overlaps none placed before. The placed outlines are then scaled uniformly and
 * centred into the domain to become the children's shapes. Subclasses create the words.
 */
package com.daltevex.treemap.tagcloud;

import com.daltevex.treemap.AbstractAlgorithm;
import com.daltevex.treemap.MutableTreeMapNode;
import com.daltevex.treemap.TreeMapWorker;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tag cloud layout: the children of a parent become words sized by their sizes, placed from the
 * largest along a spiral from the center until they overlap no word placed before; the cloud is
 * then scaled to fit the parent.
 */
public abstract class TagCloudAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public enum OrientationMode {AllHorizontal, HorizontalAndVertical}

    public enum Spiral {Archimedean, Rectangular}

    private final OrientationMode orientationMode;
    private final Spiral spiral;

    protected TagCloudAlgorithm(OrientationMode orientationMode, Spiral spiral) {
        super("Tag Cloud", false);
        this.orientationMode = orientationMode;
        this.spiral = spiral;
    }

    /**
     * Creates the word of a child.
     */
    protected abstract SwingWord createWord(String text, double size, MutableTreeMapNode node, Orientation orientation);

    /**
     * Returns true only when the worker is cancelled during placement, in which case no child
     * shape is set; with no children it does nothing.
     */
    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        if (children.length == 0) {
            return false;
        }
        // Words are scaled relative to the largest child, so their sizes stay near 1.
        double max = 0;
        for (MutableTreeMapNode child : children) {
            max = Math.max(max, child.getSize());
        }
        // The fixed seed 1 gives the same children the same orientations on every layout.
        Random random = new Random(1);
        List<SwingWord> words = new ArrayList<>();
        for (MutableTreeMapNode child : children) {
            Orientation orientation = orientationMode == OrientationMode.HorizontalAndVertical && random.nextBoolean() ? Orientation.Vertical : Orientation.Horizontal;
            // Example: sizes 10 and 4 give scales 1 and 0.4; if every size is 0, each word gets
            // scale 1.
            words.add(createWord(child.toString(), max > 0 ? child.getSize() / max : 1, child, orientation));
        }
        // Descending order, so the largest words take the centre first.
        words.sort((a, b) -> Double.compare(b.getSize(), a.getSize()));

        Rectangle2D domain = shape.getBounds2D();
        List<SwingWord> placed = new ArrayList<>();
        Point2d position = new Point2d(domain.getCenterX(), domain.getCenterY());
        for (SwingWord word : words) {
            if (worker != null && worker.isCancelled()) {
                return true;
            }
            Rectangle2D wordBounds = word.getShapeForLayout().getBounds2D();
            PositionIterator positions = new PositionIterator(domain, spiral == Spiral.Rectangular);
            // The step is a quarter of the word's smaller side, at least 1; for example, a 40 by
            // 12 word steps 3.
            positions.resetIterator(Math.max(1, Math.min(wordBounds.getWidth(), wordBounds.getHeight()) / 4));
            position.set(domain.getCenterX(), domain.getCenterY());
            word.setLocation(position);
            int tries = 0;
            while (intersects(word, placed)) {
                // Every 200 failed positions the step doubles, so the search moves out of crowded
                // areas faster.
                if (++tries % 200 == 0) {
                    positions.doubleStepSize();
                }
                positions.getNextPosition(position);
                word.setLocation(position);
            }
            placed.add(word);
        }

        // Scale the cloud to fit the parent, centered.
        Rectangle2D cloud = null;
        for (SwingWord word : placed) {
            Rectangle2D b = word.getShapeForLayout().getBounds2D();
            cloud = cloud == null ? b : cloud.createUnion(b);
        }
        // The smaller of the two ratios keeps the whole cloud inside the domain; 1e-9 avoids
        // dividing by zero for a flat cloud.
        double scale = Math.min(domain.getWidth() / Math.max(1e-9, cloud.getWidth()), domain.getHeight() / Math.max(1e-9, cloud.getHeight()));
        AffineTransform transform = new AffineTransform();
        // Applied right to left: the cloud's centre moves to the origin, is scaled, then moves to
        // the domain's centre.
        transform.translate(domain.getCenterX(), domain.getCenterY());
        transform.scale(scale, scale);
        transform.translate(-cloud.getCenterX(), -cloud.getCenterY());
        for (SwingWord word : placed) {
            word.getTreeMapNode().setShape(word.getShapeForLayout().createTransformedShape(transform));
        }
        return false;
    }

    private static boolean intersects(SwingWord word, List<SwingWord> placed) {
        for (SwingWord other : placed) {
            if (word.intersects(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRenderingLeafLabelsSupported() {
        return false;
    }
}
