/*
 * Walks a Hierarchy depth-first in pre-order. It keeps a stack of child iterators, with the
 * iterator for the current level on top.
 */
package com.daltevex.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

final class TreeIterator implements Iterator {

    private final Hierarchy hierarchy;
    private final Stack stack;

    public TreeIterator(Hierarchy hierarchy, Object root) {
        this.hierarchy = hierarchy;
        // The root is wrapped in a one-element list so it is visited through the same path as any
        // other node.
        final List list = new ArrayList(1);
        list.add(root);
        stack = new Stack();
        stack.push(list.iterator());
    }

    public final boolean hasNext() {
        if (stack.empty()) {
            return false;
        } else {
            Iterator iter = (Iterator) stack.peek();
            if (iter.hasNext()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public final Object next() {
        Iterator iterator = (Iterator) stack.peek();
        Object next = iterator.next();
        Iterator iter = hierarchy.getChildren(next).iterator();

        // Popping before pushing matters: the exhausted iterator is removed first, so the new
        // child iterator stays on top. Empty iterators never stay on the stack, which lets hasNext
        // check only the top one. For root R with children A and B, where A has child C, the order
        // is R, A, C, B.
        if (!iterator.hasNext()) {
            stack.pop();
        }

        if (iter.hasNext()) {
            stack.push(iter);
        }

        return next;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
