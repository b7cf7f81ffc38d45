package com.daltevex.tree;

import java.util.Iterator;

/**
 * Iterable over the nodes of a tree, starting from a root node.
 */
final class TreeIterable implements Iterable {

    private Object root;
    private AbstractHierarchy hierarchy;


    /**
     * Each call to iterator() starts a fresh traversal from the given root.
     */
    TreeIterable(AbstractHierarchy hierarchy, Object root) {
        this.hierarchy = hierarchy;
        this.root = root;
    }

    public final Iterator iterator() {
        return new TreeIterator(hierarchy, root);
    }
}
