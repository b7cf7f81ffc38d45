/*
 * Layer of the objects not reported as filtered, present only while the color mapping is active.
 * Its count, and with it iterator() and isActive, depend on the mapping's state.
 */
package com.daltevex.visual;

import com.daltevex.colormapping.ColorMapping;
import com.daltevex.filter.Filter;

public class ColorMappedVisualLayer<O> extends AbstractVisualLayer<O> {
    private final VisualObjects<O> visualObjects;

    private final Filter<O> filter;

    private final ColorMapping<?, O, ?> colorMapping;

    public ColorMappedVisualLayer(final VisualObjects<O> visualObjects, final Filter<O> filter, final ColorMapping<?, O, ?> colorMapping) {
        this.visualObjects = visualObjects;
        this.filter = filter;
        this.colorMapping = colorMapping;
    }

    @Override
    public O getObject(final int i) {
        return visualObjects.getObject(i);
    }

    @Override
    public int getObjectCount() {
        // With 10 objects, an active mapping gives 10 and an inactive one gives 0, which empties
        // iterator() and makes isActive false. VisibleVisualLayer uses the opposite choice.
        return colorMapping.isActive() ? visualObjects.getObjectCount() : 0;
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                return !filter.isFiltered(object);
            }
        };
    }
}
