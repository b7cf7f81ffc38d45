/*
 * Adapts a Hierarchy to Swing's TreeModel: the read methods hand Swing's Object nodes to the
 * hierarchy cast back to T, and a listener added in the constructor turns each hierarchy
 * insertion, change, removal or structure change into the matching TreeModelEvent for every
 * registered TreeModelListener. Each event carries a node path built by the recursive
 * getPathToRoot, which climbs parent links up to the root.
 */
package com.daltevex.hierarchy.swing;

import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.hierarchy.HierarchyEvent;
import com.daltevex.hierarchy.HierarchyListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class HierarchyTreeModel<T> implements TreeModel {

    private final Hierarchy<T> hierarchy;

    private final List<TreeModelListener> listeners;

    public HierarchyTreeModel(Hierarchy<T> hierarchy) {
        this.hierarchy = hierarchy;

        // Forwards each hierarchy event with its parent, index and child, so Swing also hears of
        // edits made directly on the hierarchy.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {
            public void hierarchyNodeInserted(HierarchyEvent<T> event) {
                notifyNodesAdded(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyNodeChanged(HierarchyEvent<T> event) {
                notifyNodesChanged(event.getChild());
            }

            public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
                notifyNodesRemoved(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyStructureChanged(HierarchyEvent<T> event) {
                notifyStructureChanged();
            }
        });

        listeners = new ArrayList<TreeModelListener>();
    }

    public Object getRoot() {
        return hierarchy.getRoot();
    }

    public T getChild(Object parent, int index) {
        return hierarchy.getChild((T)parent, index);
    }

    public int getChildCount(Object parent) {
        return hierarchy.getChildCount((T)parent);
    }

    /**
     * A node is a leaf exactly when the hierarchy reports zero children for it, so a parent whose
     * last child was removed shows as a leaf.
     */
    public boolean isLeaf(Object node) {
        return hierarchy.getChildCount((T)node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        return hierarchy.getIndexOfChild((T)parent, (T)child);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        // The new value is not stored anywhere; only a change event is sent for the node at the
        // end of the path.
        notifyNodesChanged((T)path.getLastPathComponent());
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    protected void notifyNodesAdded(T parent, int index, T child) {
        assert child != null : parent + ", " + child + ", " + index;
        final int[] indices = {index};
        final Object[] children = {child};
        // The path ends at the parent, and the one index and child name the inserted slot, the
        // form tree listeners expect for insertions.
        final Object[] pathToRoot = getPathToRoot(parent);
        final TreeModelEvent event = new TreeModelEvent(this, pathToRoot, indices, children);
        for (TreeModelListener l : listeners) {
            l.treeNodesInserted(event);
        }
    }

    protected void notifyNodesChanged(T child) {
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(child));
        for (TreeModelListener l : listeners) {
            l.treeNodesChanged(event);
        }
    }

    protected void notifyNodesRemoved(T parent, int index, T child) {
        final int[] indices = {index};
        final Object[] children = {child};
        // As with insertions, the path leads to the parent and is paired with the index reported
        // for the removed child.
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(parent), indices, children);
        for (TreeModelListener l : listeners) {
            l.treeNodesRemoved(event);
        }
    }

    public void notifyStructureChanged() {
        // The path is the root alone, so listeners reload the whole tree.
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot((T)getRoot()));
        for (TreeModelListener l : listeners) {
            l.treeStructureChanged(event);
        }
    }

    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Example: root R, child A, grandchild B. A call with B and 0 recurses to A with depth 1, then
     * to R with depth 2; R is the root, so an array of 3 is made and R goes at 3-3=0; on the way
     * back A goes at 3-2=1 and B at 3-1=2, giving [R, A, B].
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        Object[] retNodes;
        // This method recurses, traversing towards the root in order
        // size the array. On the way back, it fills in the nodes,
        // starting from the root and working back to the original node.

        /* Check for null, in case someone passed in a null node, or
 they passed in an element that isn't rooted at root. */
        if(aNode == null) {
            // A null node at depth 0 means null was passed in, so null is returned; deeper, it
            // means the parent chain ended before the root, and the path then starts at the
            // topmost ancestor found.
            if(depth == 0)
                return null;
            else
                retNodes = new Object[depth];
        }
        else {
            depth++;
            // Compared by identity, so a node that is equal to the root but not the same object
            // keeps climbing to its parent.
            if(aNode == getRoot())
                retNodes = new Object[depth];
            else
                retNodes = getPathToRoot(hierarchy.getParent(aNode), depth);
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

}
