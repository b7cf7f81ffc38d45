/*
 * Layer of the objects not reported as filtered, present only while no color mapping is active. It
 * mirrors ColorMappedVisualLayer.
 */
package com.daltevex.visual;

import com.daltevex.colormapping.ColorMapping;
import com.daltevex.filter.Filter;

public class VisibleVisualLayer<O> extends AbstractVisualLayer<O> {
    private final VisualObjects<O> visualObjects;

    private final Filter<O> filter;

    private final ColorMapping<?, O, ?> colorMapping;

    public VisibleVisualLayer(final VisualObjects<O> visualObjects, final Filter<O> filter, final ColorMapping<?, O, ?> colorMapping) {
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
        // With 10 objects, an inactive mapping gives 10 and an active one gives 0. If objects
        // exist, exactly one of this layer and ColorMappedVisualLayer has a nonzero count.
        return colorMapping.isActive() ? 0 : visualObjects.getObjectCount();
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                // Both this layer and ColorMappedVisualLayer use the same filter test and differ
                // only in their count.
                return !filter.isFiltered(object);
            }
        };
    }
}
