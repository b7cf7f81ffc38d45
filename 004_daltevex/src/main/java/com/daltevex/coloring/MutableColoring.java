package com.daltevex.coloring;

import java.awt.Color;

/**
 * A mutable coloring.
 */
public interface MutableColoring<E> extends Coloring<E> {

    /**
     * Sets the coloring of an element.
     *
     * @param element the element
     * @param color the color or null to clear the coloring.
     */
    void setColor(E element, Color color);

    /**
     * Removes the color from every element.
     */
    void clearColoring();
}
