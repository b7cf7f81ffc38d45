/*
 * Wraps a fixed root NodeModel as a HierarchyModel whose edits go through it. Each add, insert or
 * remove updates the parent's child list and sets the child's parent link where one is added. It
 * then tells each registered listener, in registration order, with an event naming this model as
 * both source and hierarchy. Edits require SimpleNodeModel instances, because the casts throw
 * ClassCastException otherwise.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

public class SimpleHierarchyModel implements HierarchyModel {
    private final NodeModel root;
    private final Vector listeners;

    public SimpleHierarchyModel(NodeModel root) {
        this.root = root;
        listeners = new Vector();
    }

    public NodeModel getRoot() {
        return root;
    }

    public NodeModel getChild(NodeModel parent, int index) {
        return parent.getChild(index);
    }

    public int getChildCount(NodeModel parent) {
        return parent.getChildCount();
    }

    /**
     * Edits made directly on nodes bypass this method and notify no listener.
     */
    public void addChild(NodeModel parent, NodeModel child) {
        ((SimpleNodeModel)parent).addChild(child);
        ((SimpleNodeModel)child).setParent(parent);
        notifyHierarchyChanged(new HierarchyEvent(this, this));
    }

    public void insertChild(NodeModel parent, NodeModel child, int index) {
        ((SimpleNodeModel)parent).insertChild(child, index);
        ((SimpleNodeModel)child).setParent(parent);
        notifyHierarchyChanged(new HierarchyEvent(this, this));
    }

    public void removeChild(NodeModel parent, int index) {
        ((SimpleNodeModel)parent).removeChild(index);
        notifyHierarchyChanged(new HierarchyEvent(this, this));
    }

    public void addHierarchyListener(HierarchyListener hierarchyListener) {
        listeners.addElement(hierarchyListener);
    }

    public void removeHierarchyListener(HierarchyListener hierarchyListener) {
        listeners.removeElement(hierarchyListener);
    }

    /**
     * Each listener is called synchronously before the edit method returns.
     */
    private void notifyHierarchyChanged(HierarchyEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            HierarchyListener listener = (HierarchyListener)listeners.elementAt(i);
            listener.hierarchyChanged(event);
        }
    }
}
