package com.daltevex.coloring;

import com.daltevex.igraphics.CPColor;

/**
 * A mutable coloring.
 */
public interface MutableColoring<Color, E> extends Coloring<Color, E> {

    /**
     * Sets the coloring of an element.
     *
     * @param element the element
     * @param color the color or null to clear the coloring.
     */
    void setColor(E element, CPColor<Color> color);

    /**
     * Gives all the elements the one color, or clears theirs with null.
     */
    void setColorElements(Iterable<? extends E> elements, CPColor<Color> color);

    /**
     * Removes the color from every element.
     */
    void clearColoring();
}
