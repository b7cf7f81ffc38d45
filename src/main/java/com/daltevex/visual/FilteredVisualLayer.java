/*
 * Layer of the objects the filter reports as filtered, the complement of ActiveVisualLayer. It
 * holds objects only while the filter is active.
 */
package com.daltevex.visual;

import com.daltevex.filter.Filter;

public class FilteredVisualLayer<O> extends AbstractVisualLayer<O> {

    private final VisualObjects<O> visualObjects;

    private final Filter<O> filter;

    public FilteredVisualLayer(final VisualObjects<O> visualObjects, final Filter<O> filter) {
        this.visualObjects = visualObjects;
        this.filter = filter;
    }

    @Override
    public O getObject(final int i) {
        return visualObjects.getObject(i);
    }

    @Override
    public int getObjectCount() {
        // If the filter is inactive the count is 0, so iterator() yields nothing and the base
        // isActive returns false.
        return filter.isActive() ? visualObjects.getObjectCount() : 0;
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                return filter.isFiltered(object);
            }
        };
    }
}
