/*
 * Turns one tag-cloud word into a shape for layout and collision tests. The constructor outlines
 * the text at a fixed reference font size, centres it, scales it by size, turns it a quarter turn
 * when vertical and wraps it in hierarchical bounding boxes. setLocation then moves both the boxes
 * and the offset that getShapeForLayout applies.
 */
package com.zalrora.tagcloud;

import com.daltevex.geom.AffineTransform;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPFont;
import com.daltevex.treemap.tagcloud.Orientation;
import com.zalrora.MutableTreeMapNode;

public class DefaultWord implements Word {
    private final String text;
    private final double size;
    private final MutableTreeMapNode treeMapNode;
    private final Point2d location = new Point2d(); // This is the to-be-calculated (final) location after the layout.
    private final TextShape normedAndCenteredShape;
    private HierarchicalBoundingBoxes hierarchicalBoundingBoxes;

    public DefaultWord(final TextShapeFactory textShapeFactory, final String text, final double size, final MutableTreeMapNode treeMapNode,
                       final Orientation orientation, int nSubdivisions, CPFont font) {
        this.text = text;
        this.size = size;
        this.treeMapNode = treeMapNode;
        // Outlines always come from a 40-point font and are then scaled, so size is a factor: size
        // 0.5 gives roughly a 20-point outline.
        final double referenceFontSize = 40.0;
        font = font.deriveFontSize(referenceFontSize);
        TextShape referenceFontShape = textShapeFactory.createTextShape(text, font); // Use this shape to collision detection.
        final Rectangle2D bounds = referenceFontShape.getBounds2D();
        // The shift is half the reference width to the left and half the height on +y, applied
        // before the size scale.
        final AffineTransform normalizeAndCenter = AffineTransform.getTranslateInstance(-bounds.getWidth() / 2.0, bounds.getHeight() / 2.0);
        final TextShape centeredShape = referenceFontShape.createTransformedShape(normalizeAndCenter); // Shape is now centered at (0, 0)
        AffineTransform resize = AffineTransform.getScaleInstance(size, size);
        final TextShape shape = centeredShape.createTransformedShape(resize);
        TextShape normedAndCenteredShape;
        if (orientation == Orientation.Vertical) {
            normedAndCenteredShape = shape.createTransformedShape(AffineTransform.getRotateInstance(Math.PI / 2));
        } else {
            normedAndCenteredShape = shape;
        }

        this.normedAndCenteredShape = normedAndCenteredShape; // Exposed through getShapeForLayout(), which applies a translation to 'location'.

        // The boxes are built from the rotated, untranslated shape and are moved later through
        // setTranslation.
        hierarchicalBoundingBoxes = new HierarchicalBoundingBoxes(normedAndCenteredShape, nSubdivisions, 1.25);
    }

    @Override
    public boolean intersects(Word otherWord) {
        // otherWord must be a DefaultWord, or the cast throws ClassCastException.
        return hierarchicalBoundingBoxes.intersects(((DefaultWord) otherWord).hierarchicalBoundingBoxes);
    }


    public double getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    @Override
    public MutableTreeMapNode getTreeMapNode() {
        return treeMapNode;
    }

    @Override
    public int compareTo(Word anotherWord) {
        // Orders words by ascending size through Double.compareTo, where NaN sorts after every
        // number.
        return Double.valueOf(size).compareTo(((DefaultWord) anotherWord).getSize());
    }

    public void setLocation(final double xPos, final double yPos) {
        location.set(xPos, yPos);
        // Setting both together keeps collision tests and getShapeForLayout at the same position.
        hierarchicalBoundingBoxes.setTranslation(xPos, yPos);
    }

    @Override
    public TextShape getShapeForLayout() {
        // Each call builds from the untranslated shape, so a later setLocation replaces the offset
        // instead of adding to it.
        AffineTransform p2 = AffineTransform.getTranslateInstance(location.x, location.y);
        return normedAndCenteredShape.createTransformedShape(p2);
    }

    @Override
    public void setLocation(Point2d position) {
        setLocation(position.x, position.y);
    }

    @Override
    public String toString() {
        return "Word{" +
                "text='" + text + '\'' +
                ", size=" + size +
                ", child=" + treeMapNode +
                ", location=" + location +
                ", normedAndCenteredShape=" + normedAndCenteredShape +
                ", hierarchicalBoundingBoxes=" + hierarchicalBoundingBoxes +
                '}';
    }
}
