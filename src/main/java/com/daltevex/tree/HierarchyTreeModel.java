package com.daltevex.tree;

import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * A map hierarchy seen as an editable tree model: children are put in, moved among their siblings
 * and taken out, and the listeners hear of each change. An implementation keeps the hierarchy (a
 * {@link MapHierarchy} gives getRoot, getParent, getChildList and addChild) and a listener list.
 */
public interface HierarchyTreeModel extends TreeModel {

    Object getParent(Object node);

    /**
     * @return the live list of the children of node
     */
    List getChildList(Object node);

    Object addChild(Object node, Object child);

    EventListenerList getTreeModelListeners();

    default Object getChild(Object parent, int index) {
        // The index must be in 0..getChildCount-1, or the list get throws.
        return getChildList(parent).get(index);
    }

    default int getChildCount(Object parent) {
        return getChildList(parent).size();
    }

    /**
     * Any node without children counts as a leaf.
     */
    default boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    /**
     * @return the index of child under parent, or -1
     */
    default int getIndexOfChild(Object parent, Object child) {
        // indexOf compares with equals, so equal nodes under one parent find the first.
        return getChildList(parent).indexOf(child);
    }

    /**
     * Values are edited through the nodes, not through paths.
     */
    default void valueForPathChanged(TreePath path, Object newValue) {
    }

    default void addTreeModelListener(TreeModelListener listener) {
        getTreeModelListeners().add(TreeModelListener.class, listener);
    }

    default void removeTreeModelListener(TreeModelListener listener) {
        getTreeModelListeners().remove(TreeModelListener.class, listener);
    }

    /**
     * @return the nodes from the root down to node
     */
    default Object[] getPathToRoot(Object node) {
        // Two walks up the parents: the first counts, the second fills from the back so the root
        // comes first; for root > a > b this gives [root, a, b]. The walk stops at a null parent.
        int depth = 0;
        for (Object n = node; n != null; n = getParent(n)) {
            depth++;
        }
        final Object[] path = new Object[depth];
        for (Object n = node; n != null; n = getParent(n)) {
            path[--depth] = n;
        }
        return path;
    }

    /**
     * Puts child under parent at index.
     */
    default Object insertChild(Object parent, int index, Object child) {
        // Relies on addChild appending child as the last element of the live list, which is then
        // moved to index; index may range from 0 to the number of children before the call.
        addChild(parent, child);
        final List children = getChildList(parent);
        children.remove(children.size() - 1);
        children.add(index, child);
        fireTreeEvent(parent, child, index, 1);
        return child;
    }

    /**
     * Takes node and its subtree out of the hierarchy.
     */
    default void removeChild(Object node) {
        // The index is taken before removal, so the event reports where node was.
        final Object parent = getParent(node);
        final int index = getIndexOfChild(parent, node);
        getChildList(parent).remove(index);
        fireTreeEvent(parent, node, index, 2);
    }

    /**
     * Moves node one place towards the first of its siblings.
     *
     * @return false when node is the first already
     */
    default boolean moveUp(Object node) {
        return move(node, -1);
    }

    /**
     * Moves node one place towards the last of its siblings.
     *
     * @return false when node is the last already
     */
    default boolean moveDown(Object node) {
        return move(node, 1);
    }

    /**
     * A node without a parent never moves; node must be in its parent's child list.
     */
    private boolean move(Object node, int step) {
        final Object parent = getParent(node);
        if (parent == null) {
            return false;
        }
        final List children = getChildList(parent);
        final int index = children.indexOf(node);
        if (index + step < 0 || index + step >= children.size()) {
            return false;
        }
        // Two events, a removal at the old index and then an insertion at the new one, each fired
        // when the list matches it.
        children.remove(index);
        fireTreeEvent(parent, node, index, 2);
        children.add(index + step, node);
        fireTreeEvent(parent, node, index + step, 1);
        return true;
    }

    /**
     * Tells the listeners that node, the child of parent at index, has changed; for the root parent
     * is null.
     */
    default void fireNodeChanged(Object parent, Object node, int index) {
        fireTreeEvent(parent, node, index, 0);
    }

    /**
     * @param kind 0 changed, 1 inserted, 2 removed
     */
    private void fireTreeEvent(Object parent, Object child, int index, int kind) {
        // With a null parent the event names only the root and fires treeNodesChanged, whatever
        // the kind.
        final TreeModelEvent event;
        if (parent == null) {
            event = new TreeModelEvent(this, new Object[]{getRoot()});
        } else {
            event = new TreeModelEvent(this, getPathToRoot(parent), new int[]{index}, new Object[]{child});
        }
        // getListeners gives an array copy, so listeners added or removed during this loop do not
        // change the current round.
        final TreeModelListener[] listeners = getTreeModelListeners().getListeners(TreeModelListener.class);
        for (TreeModelListener listener : listeners) {
            if (parent != null && kind == 1) {
                listener.treeNodesInserted(event);
            } else if (parent != null && kind == 2) {
                listener.treeNodesRemoved(event);
            } else {
                listener.treeNodesChanged(event);
            }
        }
    }
}
