/*
 * Copies the affected elements into an insertion-ordered set when built, so the event keeps its
 * own record of what changed.
 */
package com.daltevex.selection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The elements that one change added to or removed from a selection.
 */
public class SelectionEvent<E> {

    private final Selection<E> model;
    private final Set<E> affected;
    private final boolean valueIsAdjusting;

    public SelectionEvent(Selection<E> model, Iterable<? extends E> affected, boolean valueIsAdjusting) {
        this.model = model;
        // Duplicates collapse to their first place: affected a, b, a is stored as a, b.
        this.affected = new LinkedHashSet<>();
        for (E e : affected) {
            this.affected.add(e);
        }
        this.valueIsAdjusting = valueIsAdjusting;
    }

    public Selection<E> getModel() {
        return model;
    }

    public Iterable<E> getAffected() {
        return affected;
    }

    public boolean isAffected(E e) {
        return affected.contains(e);
    }

    /**
     * AbstractSelection always passes false here.
     */
    public boolean getValueIsAdjusting() {
        return valueIsAdjusting;
    }
}
