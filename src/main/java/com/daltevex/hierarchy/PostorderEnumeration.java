/*
 * Walks a subtree children first with two parallel stacks: nodes holds the path from the root
 * down, and children holds each path node's iterator over its remaining children.
 */
package com.daltevex.hierarchy;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over a node and its descendants depth first, each parent after its children.
 */
final class PostorderEnumeration<T> implements Iterator<T> {

    private final Hierarchy<T> hierarchy;
    private final Deque<T> nodes = new ArrayDeque<>();
    private final Deque<Iterator<T>> children = new ArrayDeque<>();

    PostorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        descend(rootNode);
    }

    /**
     * Follows first children down to a leaf, pushing each node with its child iterator; the leaf
     * left on top is yielded next.
     */
    private void descend(T node) {
        while (true) {
            nodes.push(node);
            Iterator<T> iterator = hierarchy.getChildren(node).iterator();
            children.push(iterator);
            if (!iterator.hasNext()) {
                return;
            }
            node = iterator.next();
        }
    }

    public boolean hasNext() {
        return !nodes.isEmpty();
    }

    public T next() {
        if (nodes.isEmpty()) {
            throw new NoSuchElementException();
        }
        T node = nodes.pop();
        children.pop();
        // With the finished node popped, its parent's iterator either gives a next sibling, whose
        // leftmost leaf comes next, or leaves the parent on top to be yielded.
        if (!children.isEmpty() && children.peek().hasNext()) {
            descend(children.peek().next());
        }
        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
