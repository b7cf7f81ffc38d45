/*
 * A tree node holding a name, a parent link, ordered children and a list of integer indices, which
 * the flattening and lookup code reads as data-model row or column numbers. The child list and the
 * parent link are set independently: addChild, insertChild and removeChild never touch the child's
 * parent, so callers such as the factory and the hierarchy model call setParent themselves.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

/**
 * Title:        Multidimensional Database
 * Description:   A simple model for a dimension
 *
 */
public class SimpleNodeModel implements NodeModel {
    private NodeModel parent;
    private Vector children;
    private Vector indices;
    private Object name;

    /**
     * A single index of -1, as used for synthetic roots, is stored and counted, so getIndexCount
     * returns 1 even though the flattening code skips that index.
     */
    public SimpleNodeModel(int index, Object name) {
        int[] indices = new int[1];
        indices[0] = index;
        initialize(indices, name);
    }

    public SimpleNodeModel(int[] indices, Object name)     {
        initialize(indices, name);
    }

    public SimpleNodeModel(Object name) {
        initialize(null, name);
    }

    private void initialize(int[] indices, Object name) {
        parent = null;
        this.indices = new Vector();
        if (indices != null) {
            for (int i = 0; i < indices.length; i++) {
                this.indices.addElement(new Integer(indices[i]));
            }
        }
        this.name = name;
        children = new Vector();
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public int getChildCount() {
        return children.size();
    }

    public NodeModel getChild(int index) {
        return (NodeModel) children.elementAt(index);
    }

    /**
     * Returns the first child whose name equals the given one; later children with the same name
     * cannot be reached by name.
     */
    public NodeModel getChild(Object name) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = (NodeModel) children.elementAt(i);
            if (nodeModel.getName().equals(name)) {
                return nodeModel;
            }
        }
        return null;
    }

    public int getChildIndex(Object name) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = (NodeModel) children.elementAt(i);
            if (nodeModel.getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares with equals, which SimpleNodeModel does not override, so for these nodes a match
     * means the same object.
     */
    public int getChildIndex(NodeModel child) {
        for (int i = 0; i < children.size(); i++) {
            NodeModel nodeModel = (NodeModel) children.elementAt(i);
            if (nodeModel.equals(child)) {
                return i;
            }
        }
        return -1;
    }

    public NodeModel getParent() {
        return parent;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * The first index stands for the node; a node made without indices reports -1.
     */
    public int getIndex() {
        if (indices.size() > 0) {
            return ((Integer)indices.elementAt(0)).intValue();
        } else {
            return -1;
        }
    }

    public int getIndex(int i) {
        return ((Integer)indices.elementAt(i)).intValue();
    }

    public int getIndexCount() {
        return indices.size();
    }

    public void addIndex(int i) {
        indices.addElement(new Integer(i));
    }

    public void setParent(NodeModel parent) {
        this.parent = parent;
    }

    public void addChild(NodeModel nodeModel) {
        children.addElement(nodeModel);
    }

    public void insertChild(NodeModel nodeModel, int index) {
        children.insertElementAt(nodeModel, index);
    }

    public void removeChild(int index) {
        children.removeElementAt(index);
    }

    /**
     * JTree's default renderer shows this text, so the name object's own toString is what the user
     * sees.
     */
    public String toString() {
        return name.toString();
    }

}
