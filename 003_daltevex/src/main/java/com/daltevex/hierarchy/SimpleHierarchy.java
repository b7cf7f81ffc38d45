/*
 * Stores a mutable tree as two maps: one from each parent to its ordered child list and one from
 * each child to its parent, with the root held apart and never given a parent entry. Each
 * structural change updates both maps and then reports it through the inherited notify methods.
 * The flag passed with each report tells listeners whether more changes from the same call follow.
 * A parent's list exists only while it has children, so key presence in the children map is read
 * as having children.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {

	private final T root;

	/** HashMap<T, List<T>> */
	private final HashMap children;

	/** HashMap<T, T> */
	private final HashMap parents;

	public SimpleHierarchy(Hierarchy<T> hierarchy) {
		// The root is set first so that addSubtree can attach the copied nodes beneath it.
		this(hierarchy.getRoot());
		addSubtree(hierarchy, hierarchy.getRoot());
	}

	public SimpleHierarchy(T root) {
		this.root = root;
		children = new HashMap<T, List<T>>();
		parents = new HashMap<T, T>();
	}

	public T getRoot() {
		return root;
	}

	public T getParent(T treeNode) {
		return (T) parents.get(treeNode);
	}

	public boolean hasChild(T treeNode) {
		return children.containsKey(treeNode);
	}

	public Iterable<T> getChildren(T treeNode) {
		return getChildList(treeNode);
	}

	public T getChild(T treeNode, int index) {
		return getChildList(treeNode).get(index);
	}

	public int getChildCount(T treeNode) {
		return getChildList(treeNode).size();
	}

	public int getIndexOfChild(T treeNode, T child) {
		return getChildList(treeNode).indexOf(child);
	}

	public boolean containsChild(T treeNode, T treeNode1) {
		return getChildList(treeNode).contains(treeNode1);
	}

	@Override
	public boolean containsChild(T treeNode) {
		return parents.containsKey(treeNode);
	}

	public List<T> getChildList(T treeNode) {
		if (children.containsKey(treeNode)) {
			// Returns the stored list itself, so writing to it would bypass the parents map and
			// the notifications; a node without children gets an immutable empty list.
			return (List) children.get(treeNode);
		} else {
			return Collections.emptyList();
		}
	}

	private T addChildNode(T parent, T child, boolean willEventuallyInsertMoreNodes) {
		// The guard rejects a child that already has children of its own or already has a parent.
		if (!children.containsKey(child) && !parents.containsKey(child)) {
			final List<T> list;
			if (!children.containsKey(parent)) {
				list = new ArrayList<T>();
				children.put(parent, list);
			} else {
				list = (List) children.get(parent);
			}
			list.add(child);

			parents.put(child, parent);
			// The reported index is the new last position, since the child is appended.
			notifyHierarchyNodeInserted(child, parent, list.size() - 1, willEventuallyInsertMoreNodes);
			return child;
		} else throw new IllegalArgumentException("Child " + child + " already exists");
	}

	public T addChild(T parent, T newTreeNode) {
		return addChildNode(parent, newTreeNode, false);
	}

	public void setChildren(T parent, List<T> newChildren) {
		List<T> oldChildren = new ArrayList<T>();
		for (T oldChild : getChildren(parent)) {
			oldChildren.add(oldChild);
		}

		for (int i = 0; i < oldChildren.size(); i++) {
			// The flag is false only on the very last operation of the call. For example, with two
			// old children and one new one, both removals pass true and the single add passes
			// false.
			removeChildNode(parent, oldChildren.get(i), newChildren.size() > 0 || i < oldChildren.size() - 1);
		}

		for (int i = 0; i < newChildren.size(); i++) {
			addChildNode(parent, newChildren.get(i), i < newChildren.size() - 1);
		}

	}

	public void addChildren(T parent, List<T> newChildren) {
		for (int i = 0; i < newChildren.size(); i++) {
			addChildNode(parent, newChildren.get(i), i < newChildren.size() - 1);
		}
	}

	public void removeChildren(List<T> children) {
		for (int i = 0; i < children.size(); i++) {
			T child = children.get(i);
			// Each child's parent is looked up from the parents map, so the list may mix children
			// of different parents.
			removeChildNode(getParent(child), child, i < children.size() - 1);
		}
	}

	public void insertChild(T parent, int index, T treeNode) {
		// The assert only runs when assertions are enabled; the exception below also covers this
		// condition.
		assert !containsChild(treeNode) : "Child already exist " + treeNode;

		final List<T> list;
		// Same guard as addChildNode, but the node goes in at the given index instead of being
		// appended, and listeners are told no further inserts follow.
		if (!children.containsKey(treeNode) && !parents.containsKey(treeNode)) {
			if (!children.containsKey(parent)) {
				list = new ArrayList<T>();
				children.put(parent, list);
			} else {
				list = (List) children.get(parent);
			}
			list.add(index, treeNode);

			parents.put(treeNode, parent);
			notifyHierarchyNodeInserted(treeNode, parent, index, false);
		} else throw new IllegalArgumentException("Child " + treeNode + " already exists");
	}

	public void removeAll() {
		// Only the maps are cleared and the root field stays, so one structure-changed event
		// replaces the per-node removals.
		children.clear();
		parents.clear();
		notifyHierarchyStructureChanged();
	}

	public void removeChild(T treeNode, T child) {
		removeChildNode(treeNode, child, false);
	}

	private void removeChildNode(T treeNode, T child, boolean willEventuallyRemoveMoreNodes) {
		if (!children.containsKey(child)) {
			if (parents.containsKey(child)) {
				parents.remove(child);
			}
			// The index is taken before removal so that the event reports where the child used to
			// sit.
			int index = getIndexOfChild(treeNode, child);
			List<T> list = (List) children.get(treeNode);
			list.remove(child);
			// Dropping the emptied list keeps hasChild false for a parent that lost its last
			// child.
			if (list.isEmpty()) {
				children.remove(treeNode);
			}

			notifyHierarchyNodeRemoved(child, treeNode, index, willEventuallyRemoveMoreNodes);
		} else throw new IllegalArgumentException("Child " + child + " contains children");
	}

	public void moveChild(T from, T to, int insertionPoint, T treeNode) {
		if (parents.containsKey(treeNode)) {
			parents.remove(treeNode);
		}
		// The move is reported as two events; the removal carries true so that listeners can wait
		// for the matching insert.
		final int index = getIndexOfChild(from, treeNode);
		final List<T> fromList = (List) children.get(from);
		fromList.remove(treeNode);
		if (fromList.isEmpty()) {
			children.remove(from);
		}
		notifyHierarchyNodeRemoved(treeNode, from, index, true);

		final List<T> toList;
		if (!children.containsKey(to)) {
			toList = new ArrayList<T>();
			children.put(to, toList);
		} else {
			toList = (List) children.get(to);
		}

		// Clamped to the list size, so a point past the end appends. For example,
		// with 3 children an insertion point of 5 becomes 3; with an empty list it becomes 0.
		insertionPoint = Math.min(insertionPoint, toList.size());
		// A negative point becomes 0, so the node is then placed first.
		insertionPoint = Math.max(0, insertionPoint);
		toList.add(insertionPoint, treeNode);
		parents.put(treeNode, to);
		notifyHierarchyNodeInserted(treeNode, to, insertionPoint, false);
	}

	private void addSubtree(Hierarchy<T> hierarchy, T treeNode) {
		// Children are copied in source order, each before its own subtree, so indices match the
		// source; addChild throws if the source repeats a node.
		for (T child : hierarchy.getChildren(treeNode)) {
			addChild(treeNode, child);
			if (hierarchy.hasChild(child)) {
				addSubtree(hierarchy, child);
			}
		}
	}

}
