/*
 * Layer of the object picked by the single selection. The iteration still examines every index in
 * the range to find it.
 */
package com.daltevex.visual;

import com.daltevex.selection.SingleSelection;

public class ProbedVisualLayer<O> extends AbstractVisualLayer<O> {
    private final VisualObjects<O> visualObjects;

    private final SingleSelection<O> selection;

    public ProbedVisualLayer(final VisualObjects<O> visualObjects, final SingleSelection<O> selection) {
        this.visualObjects = visualObjects;
        this.selection = selection;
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
        // Follows the selection's activity rather than the object count, which is always the full
        // list here.
        return selection.isActive();
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                return selection.isSelected(object);
            }
        };
    }
}
