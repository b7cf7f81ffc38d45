/*
 * Walks a subtree parent first with a stack of child iterators, started with a one-element
 * iterator over the root; the top iterator holds the next node to yield.
 */
package com.daltevex.hierarchy;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over a node and its descendants, each parent before its children.
 */
final class PreorderEnumeration<T> implements Iterator<T> {

    private final Hierarchy<T> hierarchy;
    private final Deque<Iterator<T>> stack = new ArrayDeque<>();

    PreorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        stack.push(java.util.Collections.singletonList(rootNode).iterator());
    }

    public boolean hasNext() {
        return !stack.isEmpty() && stack.peek().hasNext();
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Iterator<T> top = stack.peek();
        T node = top.next();
        Iterator<T> children = hierarchy.getChildren(node).iterator();
        // An exhausted iterator is popped before the child iterator is pushed, so no empty
        // iterator stays on the stack: root R with children A and B, where A has child C, yields
        // R, A, C, B.
        if (!top.hasNext()) {
            stack.pop();
        }
        if (children.hasNext()) {
            stack.push(children);
        }
        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
