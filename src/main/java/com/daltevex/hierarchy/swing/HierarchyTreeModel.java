/*
 * Presents a Hierarchy as a read-only Swing TreeModel. Swing passes nodes as Object, and the query
 * methods cast them to T without a check and ask the hierarchy. A listener attached in the
 * constructor turns each hierarchy insert, change, remove or structure event into a TreeModelEvent
 * for every registered TreeModelListener. getPathToRoot builds each event's path by climbing the
 * hierarchy's parent links until it reaches the root.
 */
package com.daltevex.hierarchy.swing;

import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.hierarchy.HierarchyEvent;
import com.daltevex.hierarchy.HierarchyListener;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Readonly Tree model that corresponds to a {@link Hierarchy}.
 *
 */
public class HierarchyTreeModel<T> implements TreeModel {

    private final Hierarchy<T> hierarchy;
    /**
     * Raw list of TreeModelListener objects. Duplicates are kept, so a listener added twice is
     * notified twice, and listeners are notified in the order they were added.
     */
    private final ArrayList treeModelListeners;

    public HierarchyTreeModel(Hierarchy<T> hierarchy) {
        this.hierarchy = hierarchy;

        // Each callback passes the hierarchy's parent, index and child through unchanged, so Swing
        // sees the same indices the hierarchy reports.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {
            public final void hierarchyNodeInserted(HierarchyEvent<T> e) {
                notifyNodesAdded(e.getParent(), e.getIndex(), e.getChild());
            }

            public final void hierarchyNodeChanged(HierarchyEvent<T> e) {
                notifyNodesChanged(e.getChild());
            }

            public final void hierarchyNodeRemoved(HierarchyEvent<T> e) {
                notifyNodesRemoved(e.getParent(), e.getIndex(), e.getChild());
            }

            public final void hierarchyStructureChanged(HierarchyEvent<T> e) {
                notifyStructureChanged();
            }
        });

        this.treeModelListeners = new ArrayList();
    }

    @Override
    public Object getRoot() {
        return hierarchy.getRoot();
    }

    @Override
    public T getChild(Object node, int index) {
        return hierarchy.getChild((T) node, index);
    }

    @Override
    public int getChildCount(Object node) {
        return hierarchy.getChildCount((T) node);
    }

    @Override
    public boolean isLeaf(Object node) {
        // A node is a leaf exactly when it has no children right now, so an empty branch node
        // shows as a leaf until something is inserted under it.
        if (hierarchy.getChildCount((T) node) == 0) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return hierarchy.getIndexOfChild((T) parent, (T) child);
    }

    /**
     * The value itself is not changed; listeners are only notified that the node changed.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        // Only the last node of the TreePath is used, and notifyNodesChanged rebuilds its path
        // from the hierarchy's parent links.
        notifyNodesChanged(((T) path.getLastPathComponent()));
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        treeModelListeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        treeModelListeners.remove(l);
    }

    protected void notifyNodesAdded(T node, int index, T newChild) {
        assert newChild != null : node + ", " + newChild + ", " + index;

        // Build event.
        int[] newIndexes = new int[1];
        newIndexes[0] = index;
        Object[] newChildren = new Object[1];
        newChildren[0] = newChild;
        // The event carries the path of the parent, not of the inserted child, and puts the child
        // and its index in the one-element arrays.
        Object[] pathToRoot = getPathToRoot(node);
        TreeModelEvent e = new TreeModelEvent(this, pathToRoot, newIndexes, newChildren);

        // Send event.
        for (Iterator iterator = treeModelListeners.iterator(); iterator.hasNext();) {
            TreeModelListener treeModelListener = (TreeModelListener) iterator.next();
            treeModelListener.treeNodesInserted(e);
        }
    }

    protected void notifyNodesChanged(T node) {
        // Build event.
        Object[] pathToRoot = getPathToRoot(node);
        TreeModelEvent e = new TreeModelEvent(this, pathToRoot);

        // Send event.
        for (Iterator iterator = treeModelListeners.iterator(); iterator.hasNext();) {
            TreeModelListener treeModelListener = (TreeModelListener) iterator.next();
            treeModelListener.treeNodesChanged(e);
        }
    }

    protected void notifyNodesRemoved(T parent, int index, T child) {
        // Build event.
        int[] indexes = new int[1];
        indexes[0] = index;
        Object[] children = new Object[1];
        children[0] = child;
        Object[] pathToRoot = getPathToRoot(parent);
        TreeModelEvent e = new TreeModelEvent(this, pathToRoot, indexes, children);

        // Send event.
        for (Iterator iterator = treeModelListeners.iterator(); iterator.hasNext();) {
            TreeModelListener treeModelListener = (TreeModelListener) iterator.next();
            treeModelListener.treeNodesRemoved(e);
        }
    }

    public void notifyStructureChanged() {
        // Build event.
        Object[] pathToRoot = getPathToRoot(((T) getRoot()));
        TreeModelEvent e = new TreeModelEvent(this, pathToRoot);

        // Send event.
        for (Iterator iterator = treeModelListeners.iterator(); iterator.hasNext();) {
            TreeModelListener treeModelListener = (TreeModelListener) iterator.next();
            treeModelListener.treeStructureChanged(e);
        }
    }

    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Recurses up the parent chain, adding 1 to depth on the way up, then fills the array on the
     * way back. For root R, child A and grandchild B, the calls reach R at depth 3 and allocate
     * length 3. They then store R at 3-3=0, A at 3-2=1 and B at 3-1=2, giving [R, A, B]. A null
     * node at depth 0 returns null. If a null parent is reached above depth 0, the path ends there
     * and does not include the root.
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        Object[] retNodes;
        if (aNode == null) {
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            // The root is recognised by reference identity, not by equals.
            if (aNode == getRoot()) {
                retNodes = new Object[depth];
            } else {
                retNodes = getPathToRoot(hierarchy.getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }
}
