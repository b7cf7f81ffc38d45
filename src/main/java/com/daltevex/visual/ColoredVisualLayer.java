/*
 * Layer of the objects that pass the filter and have a coloring assigned. Its activity depends on
 * the coloring rather than on the object count.
 */
package com.daltevex.visual;

import com.daltevex.coloring.Coloring;
import com.daltevex.filter.Filter;

public class ColoredVisualLayer<O> extends AbstractVisualLayer<O> {

    private final VisualObjects<O> visualObjects;

    private final Filter<O> filter;

    private final Coloring<?, O> coloring;

    public ColoredVisualLayer(final VisualObjects<O> visualObjects, final Filter<O> filter, final Coloring<?, O> coloring) {
        this.visualObjects = visualObjects;
        this.filter = filter;
        this.coloring = coloring;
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
    public boolean isActive() {
        // Active while the coloring has at least one entry, even if no object passes the
        // condition.
        return coloring.iterator().hasNext();
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                // An object must both be unfiltered and be colored. The filter is checked first.
                return !filter.isFiltered(object) && coloring.isColored(object);
            }
        };
    }
}
