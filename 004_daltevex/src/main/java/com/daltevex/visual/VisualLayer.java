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
}
