/*
 * Exposes a NodeModel tree to Swing's JTree by answering TreeModel queries with casts to
 * NodeModel, and relays changes to registered TreeModelListeners. When built from a
 * HierarchyModel, it listens for hierarchy changes and reports each one as a structure change at
 * the root, so the whole tree is reloaded. When built from a bare NodeModel, it never reports
 * structure changes. Editing a node's label in the tree renames that node and reports a node
 * change.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The Adapter of a NodeModel to JTree
 *
 */
public class HierarchyTreeAdapter implements TreeModel {
    private NodeModel rootNodeModel;
    private HierarchyModel hierarchyModel;
    /**
     * Held in registration order; a listener added twice is called twice for every event.
     */
    private Vector listeners;

    public HierarchyTreeAdapter(HierarchyModel hierarchyModel) {
        this.hierarchyModel = hierarchyModel;
        rootNodeModel = hierarchyModel.getRoot();
        hierarchyModel.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent event) {
                // A path holding only the root tells listeners that anything below the root may
                // have changed.
                Object[] path = { getRoot() };
                treeStructureChanged(new TreeModelEvent(event.getSource(), path));
            }
        });
        listeners = new Vector();
    }

    public HierarchyTreeAdapter(NodeModel hierarchyModel) {
        rootNodeModel = hierarchyModel;
        listeners = new Vector();
    }

    public Object getRoot() {
        return rootNodeModel;
    }

    public Object getChild(Object parent, int index) {
        return ((NodeModel)parent).getChild(index);
    }

    public int getChildCount(Object parent) {
        return ((NodeModel)parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
        return ((NodeModel)node).isLeaf();
    }

    /**
     * The edited value becomes the node's name as is, without conversion, and listeners get
     * treeNodesChanged for the edited path.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        NodeModel nodeModel = (NodeModel)path.getLastPathComponent();
        nodeModel.setName(newValue);
        treeModelChanged(new TreeModelEvent(this, path));
    }

    public int getIndexOfChild(Object parent, Object child) {
        return 0;
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }

    private void treeModelChanged(TreeModelEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener)listeners.elementAt(i);
            listener.treeNodesChanged(event);
        }
    }

    private void treeStructureChanged(TreeModelEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener)listeners.elementAt(i);
            listener.treeStructureChanged(event);
        }
    }
}
