package com.daltevex.hierarchy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listener list is created lazily and set back to null once it empties. Every notify method
 * checks for null first.
 */
public abstract class AbstractHierarchy<T> implements Hierarchy<T> {

    private transient List<HierarchyListener<T>> listeners;
    private boolean notifyListeners = true;

    @Override
    public void addHierarchyListener(HierarchyListener<T> listener) {
        if (this.listeners == null) {
            // A copy-on-write list lets a listener remove itself during notification without
            // breaking the iteration.
            this.listeners = new CopyOnWriteArrayList<HierarchyListener<T>>();
        }
        this.listeners.add(listener);
    }

    /**
     * Wraps a listener weakly. Once the target has been collected, the next event removes this
     * wrapper from the hierarchy.
     */
    private class WeakHierarchyListener<E> implements HierarchyListener<E> {

        private final WeakReference<HierarchyListener<E>> l_ref;

        public WeakHierarchyListener(HierarchyListener<E> listener) {
            l_ref = new WeakReference<HierarchyListener<E>>(listener);
        }

        @Override
        public void hierarchyNodeInserted(HierarchyEvent<E> event) {
            HierarchyListener<E> l = getReference();
            if (l != null) {
                l.hierarchyNodeInserted(event);
            } else {
                removeHierarchyListener((HierarchyListener) this);
            }
        }

        @Override
        public void hierarchyNodeChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> l = getReference();
            if (l != null) {
                l.hierarchyNodeChanged(event);
            } else {
                removeHierarchyListener((HierarchyListener) this);
            }
        }

        @Override
        public void hierarchyNodeRemoved(HierarchyEvent<E> event) {
            HierarchyListener<E> l = getReference();
            if (l != null) {
                l.hierarchyNodeRemoved(event);
            } else {
                removeHierarchyListener((HierarchyListener) this);
            }
        }

        @Override
        public void hierarchyStructureChanged(HierarchyEvent<E> event) {
            HierarchyListener<E> l = getReference();
            if (l != null) {
                l.hierarchyStructureChanged(event);
            } else {
                removeHierarchyListener((HierarchyListener) this);
            }
        }

        private HierarchyListener<E> getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            HierarchyListener<E> l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            } else {
                return super.toString();
            }
        }
    }

    @Override
    public void addWeakHierarchyListener(HierarchyListener<T> listener) {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<HierarchyListener<T>>();
        }
        this.listeners.add(new WeakHierarchyListener<T>(listener));
    }

    @Override
    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (this.listeners != null) {
            this.listeners.remove(hierarchyListener);
            // Dropping the empty list makes the null check in the notify methods skip event
            // creation.
            if (this.listeners.isEmpty()) {
                this.listeners = null;
            }
        }
    }

    @Override
    public void removeHierarchyListeners() {
        if (this.listeners != null) {
            this.listeners.clear();
            if (this.listeners.isEmpty()) {
                this.listeners = null;
            }
        }
    }

    @Override
    public Iterable<HierarchyListener<T>> getListeners() {
        return this.listeners;
    }

    /**
     * Turning notification back on sends a structure-changed event, so listeners resync after any
     * changes they missed.
     */
    @Override
    public void setNotifyListeners(boolean enable) {
        this.notifyListeners = enable;
        if (enable) {
            this.notifyListeners = enable;
            if (enable) {
                notifyHierarchyStructureChanged();
            }
        }
    }

    @Override
    public boolean isRoot(T node) {
        // Uses identity, not equals.
        return getRoot() == node;
    }

    /**
     * Returns the next sibling of <code>child</code> in the parent's
     * list of children. Returns null if <code>parent</code> is null or
     * <code>child</code> is the last child.
     *
     */
    public T getNextSibling(T parent, T child) {
        T retval;

        if (parent == null) {
            retval = null;
        } else {
            retval = getChildAfter(parent, child);
        }

        return retval;
    }

    /**
     * Returns true if <code>anotherNode</code> is a sibling of
     * (has the same parent as) <code>aNode</code>.  A node is its own sibling.  If
     * <code>anotherNode</code> is null, returns false.
     *
     */
    public boolean isNodeSibling(T aNode, T anotherNode) {
        boolean retval;

        if (anotherNode == null) {
            retval = false;
        } else if (anotherNode == aNode) {
            retval = true;
        } else {
            T myParent = getParent(aNode);
            // Two root nodes are not siblings unless they are the same node, because a null parent
            // never matches.
            retval = (myParent != null && myParent == getParent(anotherNode));
        }

        return retval;
    }

    public T getPreviousSibling(T parent, T node) {
        T retval;

        if (parent == null) {
            retval = null;
        } else {
            retval = getChildBefore(parent, node);
        }

        return retval;
    }

    /**
     * Returns true if <code>aNode</code> is a child of <code>parent</code>.  If
     * <code>aNode</code> is null, this method returns false.
     **/
    public boolean isNodeChild(T parent, T aNode) {
        boolean retval;

        if (aNode == null || getChildCount(parent) == 0) {
            retval = false;
        } else {
            retval = (getParent(aNode) == parent);
        }
        return retval;
    }

    /**
     * Returns the first child of <code>node</code>.
     *
     * @throws NoSuchElementException if the node has no children
     **/
    public T getFirstChild(T node) {
        if (getChildCount(node) == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChild(node, 0);
    }

    /**
     * Returns the last child of <code>node</code>.
     *
     * @throws NoSuchElementException if the node has no children
     **/
    public T getLastChild(T node) {
        if (getChildCount(node) == 0) {
            throw new NoSuchElementException("node has no children");
        }
        return getChild(node, getChildCount(node) - 1);
    }

    /**
     * Returns the child of <code>parent</code> that immediately
     * follows <code>child</code>, or null if <code>child</code> is the last child.
     *
     * @throws IllegalArgumentException if <code>child</code> is null or not a child of <code>parent</code>
     **/
    public T getChildAfter(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndexOfChild(parent, child);
        if (index == -1) {
            throw new IllegalArgumentException("node is not a child");
        }
        if (index < getChildCount(parent) - 1) {
            return getChild(parent, index + 1);
        } else {
            return null;
        }
    }

    /**
     * Returns the child of <code>parent</code> that immediately
     * precedes <code>child</code>, or null if <code>child</code> is the first child.
     *
     * @throws IllegalArgumentException if <code>child</code> is null or not a child of <code>parent</code>
     **/
    public T getChildBefore(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndexOfChild(parent, child);

        if (index == -1) {
            throw new IllegalArgumentException("argument is not a child");
        }
        if (index > 0) {
            return getChild(parent, index - 1);
        } else {
            return null;
        }
    }

    /**
     * Returns the depth of the tree rooted at the root.  The depth of
     * a root with no children is 0;
     */
    @Override
    public int getDepth() {
        // The last node in breadth-first order sits on the deepest level. Its level relative to
        // the root gives the depth.
        T last = null;

        Iterable<T> it = breadthFirstIterator();
        for (T t : it) {
            last = t;
        }

        if (last == null) {
            throw new Error("nodes should be null");
        }

        return getLevel(last) - getLevel(getRoot());

    }

    @Override
    public int getLevel(T node) {
        int levels = 0;
        T ancestor;

        ancestor = node;

        // Counts the steps up to a node with no parent. For a root, the result is 0.
        while ((ancestor = getParent(ancestor)) != null) {
            levels++;
        }

        return levels;
    }

    @Override
    public List<T> getPath(T node) {
        Object[] path = getPathToRoot(node, 0);
        if (path != null) {
            List<T> list = new ArrayList<T>(path.length);
            for (int i = 0; i < path.length; i++) {
                Object o = path[i];
                list.add((T) o);
            }
            return list;
        }
        return null;
    }

    public boolean isAncestor(T ancestor, T descendant) {
        T aNode = descendant;

        while (aNode != null) {
            // Uses equals here, unlike the identity checks elsewhere. A node counts as its own
            // ancestor.
            if (aNode.equals(ancestor)) {
                return true;
            }
            aNode = getParent(aNode);
        }

        return false;
    }

    protected void notifyHierarchyNodeInserted(T child, T parent, int index, boolean isAdjusting) {
        if (this.listeners != null && notifyListeners) {
            HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : this.listeners) {
                listener.hierarchyNodeInserted(event);
            }
        }
    }

    @Override
    public void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting) {
        if (this.listeners != null && notifyListeners) {
            HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : this.listeners) {
                listener.hierarchyNodeChanged(event);
            }
        }
    }

    protected void notifyHierarchyNodeRemoved(T child, T parent, int index, boolean isAdjusting) {
        if (this.listeners != null && notifyListeners) {
            HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting);
            for (HierarchyListener<T> listener : this.listeners) {
                listener.hierarchyNodeRemoved(event);
            }
        }
    }

    protected void notifyHierarchyStructureChanged() {
        if (this.listeners != null && notifyListeners) {
            HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false);
            for (HierarchyListener<T> listener : this.listeners) {
                listener.hierarchyStructureChanged(event);
            }
        }
    }

    @Override
    public Iterable<T> preorderIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    @Override
    public Iterable<T> breadthFirstIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    @Override
    public Iterable<T> depthFirstIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new PostorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    @Override
    public Iterable<T> leavesIterator(final T parent) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return new LeavesEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    @Override
    public Iterable<T> preorderIterator() {
        return preorderIterator(getRoot());
    }

    @Override
    public Iterable<T> breadthFirstIterator() {
        return breadthFirstIterator(getRoot());
    }

    @Override
    public Iterable<T> depthFirstIterator() {
        return depthFirstIterator(getRoot());
    }

    @Override
    public Iterable<T> leavesIterator() {
        return leavesIterator(getRoot());
    }

    /**
     * Returns the path from the root, to get to this node.  The last
     * element in the path is this node.
     *
     * @param aNode the node to get the path for
     */
    @Override
    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Builds the parents of <code>node</code> up to and including the root
     * node, where the original node is the last element in the returned array.
     * The length of the returned array gives the node's depth in the
     * tree.
     *
     * @param aNode the node to get the path for
     * @param depth an int giving the number of steps already taken towards
     *              the root (on recursive calls), used to size the returned array
     * @return an array of nodes giving the path from the root to the
     * specified node
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        // Example: for root -> a -> b, called with b the calls reach depth 3 at the root. An array
        // of 3 is allocated, then the nodes are filled in at indexes 0, 1 and 2 on the way back.
        Object[] retNodes;

        // This method recurses, traversing towards the root in order
        // size the array. On the way back, it fills in the nodes,
        // starting from the root and working back to the original node.

        /* Check for null, in case someone passed in a null node, or
           they passed in an element that isn't rooted at root. */
        if (aNode == null) {
            // A node that never reaches the root ends at a null parent. The array is then sized
            // from the steps taken so far.
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            if (aNode == getRoot()) {
                retNodes = new Object[depth];
            } else {
                retNodes = getPathToRoot(getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    @Override
    public boolean isLeaf(T node) {
        return getChildCount(node) == 0;
    }

    @Override
    public T getFirstLeaf(T node) {
        T currentNode = node;
        // Stops at the first childless node. getFirstChild would throw on a leaf, so the leaf test
        // must come first.
        while (!isLeaf(currentNode)) {
            currentNode = getFirstChild(currentNode);
        }
        return currentNode;
    }

    @Override
    public T getLastLeaf(T node) {
        T currentNode = node;
        while (!isLeaf(currentNode)) {
            currentNode = getLastChild(currentNode);
        }
        return currentNode;
    }

    /**
     * Climbs until some ancestor has a next sibling, then descends to that sibling's first leaf.
     * Returns null past the last leaf.
     */
    @Override
    public T getNextLeaf(T node) {
        T myParent = getParent(node);

        if (myParent == null) {
            return null;
        }

        T nextSibling = getNextSibling(myParent, node);

        if (nextSibling != null) {
            return getFirstLeaf(nextSibling);
        }

        return getNextLeaf(myParent);
    }

    @Override
    public T getPreviousLeaf(T node) {
        T myParent = getParent(node);

        if (myParent == null) {
            return null;
        }

        T previousSibling = getPreviousSibling(myParent, node);

        if (previousSibling != null) {
            return getLastLeaf(previousSibling);
        }

        return getPreviousLeaf(myParent);
    }

    @Override
    public int getLeafCount(T node) {
        int count = 0;

        final Iterable<T> it = breadthFirstIterator(node);
        for (T t : it) {
            if (isLeaf(t)) {
                count++;
            }
        }

        // Any non-null start node yields at least itself as a leaf, so zero is treated as an
        // error.
        if (count < 1) {
            throw new Error("hierarchy has zero leaves");
        }

        return count;
    }

    @Override
    public String toString() {
        int count;
        if (listeners != null) {
            count = listeners.size();
        } else {
            count = 0;
        }

        return getClass().getName() + "[listeners=" + count + "]";
    }
}
