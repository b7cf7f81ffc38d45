package com.daltevex.tree;

/**
 * Base of the hierarchies: besides the children of a node, it gives all nodes below a node.
 */
public abstract class AbstractHierarchy implements Hierarchy {

    /**
     * The node and all nodes below it, depth first, each node before its children.
     */
    public Iterable getSubtree(Object node) {
        return new TreeIterable(this, node);
    }
}
