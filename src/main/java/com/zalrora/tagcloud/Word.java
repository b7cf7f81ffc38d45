package com.zalrora.tagcloud;

import com.zalrora.MutableTreeMapNode;

/**
 * A word of a tag cloud: the node it stands for, and an outline the layout moves until it meets
 * no other word; larger words compare greater.
 */
public interface Word extends Comparable<Word> {
    /**
     * DefaultWord tests its bounding boxes here, and it requires the other word to be a
     * DefaultWord too.
     */
    boolean intersects(Word otherWord);

    MutableTreeMapNode getTreeMapNode();

    /**
     * @return the outline at the word's location
     */
    TextShape getShapeForLayout();

    void setLocation(Point2d position);
}
