/*
 * Event holding the filter and the changed-object set exactly as passed, with no copy made;
 * isAffected is a lookup in that set and getAffected hands back the same set.
 */
package com.daltevex.filter;

import java.util.Set;

public class SimpleFilterEvent<E> implements FilterEvent<E> {

    private final Filter<E> model;
    private final Set<E> changes;

    public SimpleFilterEvent(final Filter<E> model, final Set<E> changes) {
        this.model = model;
        this.changes = changes;
    }

    public Filter<E> getModel() {
        return model;
    }

    public boolean isAffected(final E object) {
        return changes.contains(object);
    }

    public Iterable<E> getAffected() {
        return changes;
    }
}
