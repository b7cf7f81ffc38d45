package com.daltevex.database.multidim;

/**
 * A tree of nodes that tells its listeners when it changes.
 */
public interface HierarchyModel {

    NodeModel getRoot();

    NodeModel getChild(NodeModel parent, int index);

    int getChildCount(NodeModel parent);

    void addChild(NodeModel parent, NodeModel child);

    /**
     * Unlike addChild, places the child at the given position.
     */
    void insertChild(NodeModel parent, NodeModel child, int index);

    /**
     * Removes by position, not by node.
     */
    void removeChild(NodeModel parent, int index);

    void addHierarchyListener(HierarchyListener hierarchyListener);

    void removeHierarchyListener(HierarchyListener hierarchyListener);

}
