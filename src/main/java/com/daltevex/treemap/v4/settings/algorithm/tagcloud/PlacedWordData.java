/*
 * Holds a SwingWord with a replaceable path and tests overlap between two such records by their
 * exact filled areas.
 */
package com.daltevex.treemap.v4.settings.algorithm.tagcloud;

import com.daltevex.treemap.tagcloud.SwingWord;

import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class PlacedWordData {
    private GeneralPath transformedShape;
    private final SwingWord word;

    public PlacedWordData(GeneralPath transformedShape, Rectangle2D bounds,
                          SwingWord word) {
        this.transformedShape = transformedShape;
        this.word = word;
    }

    /**
     * Computed from the current path on each call, so it follows setTransformedShape.
     */
    public Rectangle2D getBounds() {
        return transformedShape.getBounds2D();
    }

    /**
     * Intersects fresh Area copies, so neither path changes; returns true when any region is
     * shared, which is stricter than comparing bounding boxes.
     */
    public boolean intersects(PlacedWordData otherWord) {
        Area thisArea = new Area(transformedShape);
        Area otherArea = new Area(otherWord.getTransformedShape());
        thisArea.intersect(otherArea);
        return !thisArea.isEmpty();
    }

    public GeneralPath getTransformedShape() {
        return transformedShape;
    }

    public SwingWord getWord() {
        return word;
    }

    public void setTransformedShape(GeneralPath transformedShape) {
        this.transformedShape = transformedShape;
    }
}
