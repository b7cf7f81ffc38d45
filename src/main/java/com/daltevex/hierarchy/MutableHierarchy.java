/*
 * Adds edits to the read-only tree: adding, inserting at an index, replacing or removing children,
 * clearing it all, and moving a child to a new parent at an insertion point.
 */
package com.daltevex.hierarchy;

import java.util.List;

/**
 * A hierarchy whose nodes can be added, moved and removed.
 */
public interface MutableHierarchy<T> extends Hierarchy<T> {

    boolean containsChild(T parent, T child);

    boolean containsChild(T child);

    List<T> getChildList(T parent);

    T addChild(T parent, T child);

    void setChildren(T parent, List<T> children);

    void addChildren(T parent, List<T> children);

    void removeChildren(List<T> children);

    void insertChild(T parent, int index, T child);

    void removeAll();

    void removeChild(T parent, T child);

    void moveChild(T oldParent, T newParent, int insertionPoint, T child);

}
