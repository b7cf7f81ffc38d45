/*
 * Layer of every object the filter does not report as filtered, over all indices of the shared
 * VisualObjects. It keeps the base isActive, so it is active whenever any object exists.
 */
package com.daltevex.visual;

import com.daltevex.filter.Filter;

public class ActiveVisualLayer<O> extends AbstractVisualLayer<O> {
    private final VisualObjects<O> visualObjects;

    private final Filter<O> filter;

    public ActiveVisualLayer(final VisualObjects<O> visualObjects, final Filter<O> filter) {
        this.visualObjects = visualObjects;
        this.filter = filter;
    }

    @Override
    public O getObject(final int i) {
        return visualObjects.getObject(i);
    }

    @Override
    public int getObjectCount() {
        return visualObjects.getObjectCount();
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                // This is the exact negation of the condition in FilteredVisualLayer, so each
                // object lands in exactly one of the two layers.
                return !filter.isFiltered(object);
            }
        };
    }
}
