package com.daltevex.visual;

/**
 * The objects a view draws, by index.
 */
public interface VisualObjects<O> {

    /**
     * Valid indices run from 0 to getObjectCount() - 1, which the default layer iteration walks.
     */
    int getObjectCount();

    O getObject(int index);
}
