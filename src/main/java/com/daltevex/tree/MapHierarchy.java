/*
 * Tree kept in two hash maps: childMap links a node to its ordered child list, and parentMap links
 * a child back to its parent. Only addChild fills them. Nodes are arbitrary objects matched by
 * equals and hashCode, and the root is fixed at construction.
 */
package com.daltevex.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hierarchy that directly relies on maps.
 */
public class MapHierarchy extends AbstractHierarchy implements RootedHierarchy, Cloneable {

    private final Object root;
    private final Map childMap;
    private final Map parentMap;

    public MapHierarchy(Object root) {
        this.root = root;
        childMap = new HashMap();
        parentMap = new HashMap();
    }

    public final Object getRoot() {
        return root;
    }

    /**
     * Returns null for the root and for any node never added as a child.
     */
    public final Object getParent(Object node) {
        return parentMap.get(node);
    }

    public final Iterable getChildren(Object node) {
        return getChildList(node);
    }

    /**
     * Returns the stored list itself, so changing it alters the hierarchy without updating
     * parentMap; nodes without children get the immutable empty list.
     */
    public final List getChildList(Object node) {
        if (childMap.containsKey(node)) {
            return (List) childMap.get(node);
        } else {
            return Collections.EMPTY_LIST;
        }
    }


    public final Object addChild(Object node, Object child) {
        // Throws only when the child already has children recorded under it.
        if (childMap.containsKey(child)) {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }

        List children;
        if (!childMap.containsKey(node)) {
            children = new ArrayList();
            childMap.put(node, children);
        } else {
            children = (List) childMap.get(node);
        }

        children.add(child);
        parentMap.put(child, node);

        final int position = children.size() - 1;

        return child;
    }

}
