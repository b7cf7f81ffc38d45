/*
 * Layer of the selected objects except the probed one, so a probed object is left to
 * ProbedVisualLayer.
 */
package com.daltevex.visual;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

public class SelectedVisualLayer<O> extends AbstractVisualLayer<O> {

    private final VisualObjects<O> visualObjects;

    private final Selection<O> selection;

    private final SingleSelection<O> probing;

    public SelectedVisualLayer(final VisualObjects<O> visualObjects, final Selection<O> selection, final SingleSelection<O> probing) {
        this.visualObjects = visualObjects;
        this.selection = selection;
        this.probing = probing;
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
        return selection.isActive();
    }

    @Override
    public Iterable<O> iterable(final int from, final int to) {
        return new ObjectsIterable<O>(this, from, to) {
            @Override
            public boolean condition(final O object) {
                // If A and B are selected and B is probed, only A is returned. Changing the probe
                // therefore changes this layer too.
                return selection.isSelected(object) && !probing.isSelected(object);
            }
        };
    }
}
