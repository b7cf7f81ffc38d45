package com.daltevex.database.multidim;

/**
 * A node of a dimension hierarchy: a name, children, and the indices of the database rows it covers.
 */
public interface NodeModel {

    Object getName();

    void setName(Object name);

    int getChildCount();

    NodeModel getChild(int index);

    /**
     * Child lookup by name, alongside lookup by position.
     */
    NodeModel getChild(Object name);

    int getChildIndex(Object name);

    int getChildIndex(NodeModel child);

    NodeModel getParent();

    boolean isLeaf();

    int getIndex();

    /**
     * Covered row indices are read by position, from 0 to getIndexCount minus 1.
     */
    int getIndex(int i);

    int getIndexCount();

    void addIndex(int i);

    void setParent(NodeModel parent);

    void addChild(NodeModel nodeModel);

    void insertChild(NodeModel nodeModel, int index);

    void removeChild(int index);

}
