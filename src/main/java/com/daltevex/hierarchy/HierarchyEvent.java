/*
 * Immutable record of one change to a Hierarchy, handed to HierarchyListener callbacks.
 */
package com.daltevex.hierarchy;

public class HierarchyEvent<T> {

    /**
     * AbstractHierarchy calls the listener method that matches this type, for example
     * hierarchyNodeInserted for Inserted.
     */
    public enum Type {
        Inserted,
        Changed,
        Removed,
        StructureChanged
    }

    private final Hierarchy<T> hierarchy;

    private final Type type;
    private final T child;
    private final T parent;
    /**
     * Position of the child under the parent; AbstractHierarchy sends -1, with a null child and
     * parent, for StructureChanged.
     */
    private final int index;

    /**
     * Copied from the notifying call; for StructureChanged, AbstractHierarchy always passes false.
     */
    private final boolean isAdjusting;

    public HierarchyEvent(Hierarchy<T> hierarchy, Type type, T child, T parent, int index, boolean isAdjusting) {
        this.hierarchy = hierarchy;
        this.type = type;
        this.child = child;
        this.parent = parent;
        this.index = index;
        this.isAdjusting = isAdjusting;
    }

    public T getChild() {
        return child;
    }

    public T getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAdjusting() {
        return isAdjusting;
    }

    @Override
    public String toString() {
        return "HierarchyEvent{" +
                "hierarchy=" + hierarchy +
                ", type=" + type +
                ", child=" + child +
                ", parent=" + parent +
                ", index=" + index +
                ", isAdjusting=" + isAdjusting +
                '}';
    }
}
