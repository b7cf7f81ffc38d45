package com.daltevex.selection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of selected elements; iteration yields them. A selection with no element is not active.
 */
public interface Selection<E> extends Iterable<E> {

    boolean isSelected(E e);

    /**
     * True when at least one element is selected.
     */
    boolean isActive();

    int getSelectedCount();

    /**
     * The selected elements, in the order of iteration.
     */
    default Set<E> getSelectedSet() {
        // A new set on each call, so callers may change it without touching the selection.
        final Set<E> selected = new LinkedHashSet<>();
        for (E e : this) {
            selected.add(e);
        }
        return selected;
    }

    void addSelectionListener(SelectionListener<E> listener);

    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
