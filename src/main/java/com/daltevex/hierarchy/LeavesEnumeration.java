/*
 * Iterates the leaves beneath a given node, starting at the hierarchy's first leaf and stepping
 * with getNextLeaf until it yields null.
 */
package com.daltevex.hierarchy;

import java.util.Iterator;

final class LeavesEnumeration<T> implements Iterator<T> {

    protected T current;

    // Constructors
    public LeavesEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        current = hierarchy.getFirstLeaf(rootNode);
    }

    // Iterator API
    public boolean hasNext() {
        return current != null;
    }

    public T next() {
        T returnValue = current;
        // Advances before returning, so hasNext tells whether another leaf follows.
        current = hierarchy.getNextLeaf(current);
        return returnValue;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    // Data private to the class
    private final Hierarchy<T> hierarchy;
}
