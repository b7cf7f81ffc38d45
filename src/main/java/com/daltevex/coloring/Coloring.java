package com.daltevex.coloring;

import com.daltevex.igraphics.CPColor;

/**
 * Provides coloring information of items in a list.
 */
public interface Coloring<Color, E> extends Iterable<E> {

    /**
     * @return true if the element is colored otherwise false.
     */
    boolean isColored(E element);

    /**
     * @return the color of the element otherwise null.
     * @see #isColored(Object)
     */
    CPColor<Color> getColor(E element);

    /**
     * Registered listeners are told when the coloring of elements changes.
     */
    public void addColoringListener(ColoringListener<E> listener);

    /**
     * Keeps the listener only through a weak reference, so it does not stop the listener from
     * being collected.
     */
    public void addWeakColoringListener(ColoringListener<E> listener);

    public void removeColoringListener(ColoringListener<E> listener);

    public void removeColoringListeners();
}
