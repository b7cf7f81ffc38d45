package com.daltevex.visual;

/**
 * A view over indexed objects; iterable bounds are inclusive on both ends.
 */
public interface VisualLayer<O> extends Iterable<O> {
    O getObject(int i);

    int getObjectCount();

    /**
     * Yields only objects meeting the layer's condition between from and to.
     */
    Iterable<O> iterable(int from, int to);

    /**
     * @return true while the layer's condition can hold for any object (its model is active).
     */
    boolean isActive();

    void addVisualListener(VisualListener listener);

    void removeVisualListener(VisualListener listener);
}
