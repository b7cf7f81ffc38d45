package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are kept per parent in insertion order; a parent with no children has no entry in
 * parentChildren, and the root has no entry in childParent.
 */
public class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {

    private final T root;
    private final Map<T, List<T>> parentChildren;
    private final Map<T, T> childParent;

    /**
     * Copy constructor.
     * @param hierarchy nodes will be added from this hierarchy
     */
    public SimpleHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy.getRoot());
        copyFrom(hierarchy);
    }

    public SimpleHierarchy(T root) {
        this.root = root;
        parentChildren = new HashMap<T, List<T>>();
        childParent = new HashMap<T, T>();
    }

    public T getRoot() {
        return root;
    }


    public T getParent(T child) {
        return childParent.get(child);
    }

    /**
     * Returns <code>true</code> if the given node has children, otherwise <code>false</code>.
     *
     * @param parent a node
     * @return <code>true</code> if the given node has children, otherwise <code>false</code>
     */
    public boolean hasChild(T parent) {
        // True only while the parent has a list, since removing the last child drops the list.
        return parentChildren.containsKey(parent);
    }

    public Iterable<T> getChildren(T parent) {
        return getChildList(parent);
    }

    public T getChild(T parent, int index) {
        return getChildList(parent).get(index);
    }
    public int getChildCount(T parent) {
        return getChildList(parent).size();
    }

    public int getIndexOfChild(T parent, T child) {
        return getChildList(parent).indexOf(child);
    }

    public boolean containsChild(T parent, T child) {
        return getChildList(parent).contains(child);
    }

    public boolean containsChild(T child) {
        return childParent.containsKey(child);
    }

    // Warning: The use of getChildList is exposing the hierarchy's structure and should be used with caution.
    @Override
    public List<T> getChildList(T parent) {
        // Returns the live list, so edits through it bypass childParent and listener notification.
        if (parentChildren.containsKey(parent)) return parentChildren.get(parent);
        return Collections.emptyList();
    }

    /**
     * A node that already has children or a parent may not be added again; the new child always
     * goes to the end, so index is the last position.
     */
    private T addChild(T parent, T child, boolean isAdjusting) {
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            final List<T> list;
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }

            list.add(child);
            childParent.put(child, parent);
            final int index = list.size() - 1;
            notifyHierarchyNodeInserted(child, parent, index, isAdjusting);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }

        return child;
    }

    public T addChild(T parent, T child) {
        return addChild(parent, child, false);
    }

    @Override
    public void setChildren(T parent, List<T> children) {
        final List<T> toRemove = new ArrayList<T>();
        for (T child : getChildren(parent)) {
            toRemove.add(child);
        }

        for (int i = 0; i < toRemove.size(); i++) {
            final T child = toRemove.get(i);
            // Every removal except the very last event of the whole call is marked adjusting, so
            // listeners see one final non-adjusting event.
            removeChild(parent, child, children.size() > 0 || i < toRemove.size() - 1);
        }

        for (int i = 0; i < children.size(); i++) {
            final T child = children.get(i);
            addChild(parent, child, i < children.size() - 1);
        }
    }

    public void addChildren(T parent, List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            addChild(parent, child, i < children.size() - 1);
        }
    }

    public void removeChildren(List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            // Removal relies on the recorded parent; a child with no parent entry gives a null
            // parent here.
            removeChild(getParent(child), child, i < children.size() - 1);
        }
    }

    public void insertChild(T parent, int index, T child) {
        // The assertion rejects a node that already has a parent; the check below also rejects
        // it when assertions are off, and rejects nodes that have children.
        assert !containsChild(child) : "Child already exist " + child;
        final List<T> list;
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }
            // The index must be between 0 and the current child count, or List.add throws.
            list.add(index, child);
            childParent.put(child, parent);
            notifyHierarchyNodeInserted(child, parent, index, false);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    /**
     * Remove all nodes in this hierarchy, except the root.
     */
    @Override
    public void removeAll() {
        parentChildren.clear();
        childParent.clear();
        notifyHierarchyStructureChanged();
    }

    public void removeChild(T parent, T child) {
        removeChild(parent, child, false);
    }

    private void removeChild(T parent, T child, boolean isAdjusting) {
        // Only leaves can be removed, so subtrees must be emptied bottom-up.
        if (!parentChildren.containsKey(child)) {
            if (childParent.containsKey(child)) {
                childParent.remove(child);
            }
            // The index is taken before removal so the event reports where the child was.
            final int index = getIndexOfChild(parent, child);
            final List<T> list = parentChildren.get(parent);
            list.remove(child);
            if (list.isEmpty()) {
                parentChildren.remove(parent);
            }
            notifyHierarchyNodeRemoved(child, parent, index, isAdjusting);
        } else {
            throw new IllegalArgumentException("Child " + child + " contains children");
        }
    }

    /**
     * Move a child node into an new parent.
     *
     * @param oldParent parent of child node before move operation
     * @param newParent new parent of child node
     * @param insertionPoint 0-based insertion index of child node among the children of the new parent
     * @param child the given child
     */
    public void moveChild(T oldParent, T newParent, int insertionPoint, T child) {
        if (childParent.containsKey(child)) {
            childParent.remove(child);
        }
        final int index = getIndexOfChild(oldParent, child);
        final List<T> list = parentChildren.get(oldParent);
        list.remove(child);
        if (list.isEmpty()) {
            parentChildren.remove(oldParent);
        }

        // Marked adjusting because the matching insert follows.
        notifyHierarchyNodeRemoved(child, oldParent, index, true);

        List<T> newChildren;
        if (!parentChildren.containsKey(newParent)) {
            newChildren = new ArrayList<T>();
            parentChildren.put(newParent, newChildren);
        } else {
            newChildren = parentChildren.get(newParent);
        }
        // Clamped to the list size, so a point past the end appends: with 3 remaining
        // children, an insertion point of 5 becomes 3, and an empty list gives 0.
        insertionPoint = Math.min(insertionPoint, newChildren.size());
        insertionPoint = Math.max(0, insertionPoint);
        newChildren.add(insertionPoint, child);
        childParent.put(child, newParent);

        notifyHierarchyNodeInserted(child, newParent, insertionPoint, false);

    }

    private void copyFrom(Hierarchy<T> source) {
        recursiveCopyFrom(source, source.getRoot());
    }

    /**
     * Copies depth-first in source order; the root itself is taken by the constructor, not added.
     */
    private void recursiveCopyFrom(Hierarchy<T> source, T parent) {
        for (T child : source.getChildren(parent)) {
            addChild(parent, child);
            if (source.hasChild(child)) {
                recursiveCopyFrom(source, child);
            }
        }
    }
}
