/*
 * Declares read access to a tree whose nodes of type T carry no links of their own: every step,
 * from root, parent and children to siblings, leaves, levels and paths, takes the node as an
 * argument to the hierarchy. Listeners are registered here, strongly or weakly, and can be
 * silenced with setNotifyListeners. Each iterator method comes in two forms, one starting at a
 * given node and one taking no node.
 */
package com.daltevex.hierarchy;

import java.util.List;

/**
 * A tree of nodes of type T, navigated through the hierarchy rather than through the nodes.
 */
public interface Hierarchy<T> {

    T getRoot();

    T getParent(T child);

    boolean hasChild(T parent);

    Iterable<T> getChildren(T parent);

    T getChild(T parent, int index);

    int getChildCount(T parent);

    int getIndexOfChild(T parent, T child);

    void addHierarchyListener(HierarchyListener<T> listener);

    void addWeakHierarchyListener(HierarchyListener<T> listener);

    void removeHierarchyListener(HierarchyListener<T> hierarchyListener);

    void removeHierarchyListeners();

    Iterable<HierarchyListener<T>> getListeners();

    void setNotifyListeners(boolean enable);

    boolean isRoot(T node);

    T getNextSibling(T parent, T child);

    boolean isNodeSibling(T aNode, T anotherNode);

    T getPreviousSibling(T parent, T node);

    boolean isNodeChild(T parent, T aNode);

    T getFirstChild(T node);

    T getLastChild(T node);

    T getChildAfter(T parent, T child);

    T getChildBefore(T parent, T child);

    int getDepth();

    int getLevel(T node);

    List<T> getPath(T node);

    boolean isAncestor(T ancestor, T descendant);

    /**
     * Gives the changed child, its parent and its index there, and a flag for a change still in
     * progress.
     */
    void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting);

    Iterable<T> preorderIterator(T parent);

    Iterable<T> breadthFirstIterator(T parent);

    Iterable<T> depthFirstIterator(T parent);

    Iterable<T> leavesIterator(T parent);

    Iterable<T> preorderIterator();

    Iterable<T> breadthFirstIterator();

    Iterable<T> depthFirstIterator();

    Iterable<T> leavesIterator();

    Object[] getPathToRoot(T aNode);

    boolean isLeaf(T node);

    T getFirstLeaf(T node);

    T getLastLeaf(T node);

    T getNextLeaf(T node);

    T getPreviousLeaf(T node);

    int getLeafCount(T node);

}
