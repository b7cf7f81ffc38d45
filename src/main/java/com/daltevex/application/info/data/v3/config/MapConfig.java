package com.daltevex.application.info.data.v3.config;

import com.daltevex.application.info.data.v3.matrixheaders.HeaderColumn;
import com.daltevex.application.info.data.v3.matrixheaders.HeaderGroup;
import com.daltevex.application.info.data.v3.matrixheaders.HeaderLayout;
import com.daltevex.tree.HierarchyTreeModel;

import javax.swing.event.EventListenerList;

/**
 * The parallel coordinates configuration as the dataset builder edits it: groups of axes under a
 * root, each axis a column of the dataset's matrix.
 */
public class MapConfig extends HeaderLayout implements HierarchyTreeModel {
    private final EventListenerList listeners = new EventListenerList();

    public MapConfig() {
        super(new AttributeNode("Root"));
    }

    public EventListenerList getTreeModelListeners() {
        return listeners;
    }

    /**
     * Overridden so the groups and axes the base layout makes itself are of this package's node
     * types.
     */
    @Override
    protected HeaderGroup newGroup(String name) {
        return new AttributeNode(name);
    }

    @Override
    protected HeaderColumn newColumn(int column) {
        return new GroupNode(this, column);
    }

    /**
     * Puts a new group after the last one.
     */
    public AttributeNode createGroup() {
        final Object root = getRoot();
        // The number counts the groups before this one is added, so with two groups the new one is
        // "Group 3"; after a removal a name can repeat.
        return (AttributeNode) insertChild(root, getChildCount(root), new AttributeNode("Group " + (getChildCount(root) + 1)));
    }

    /**
     * Puts an axis for the matrix column into group, at index.
     */
    public GroupNode insertAttribute(ElementNode group, int index, int column) {
        return (GroupNode) insertChild(group, index, new GroupNode(this, column));
    }

    public void removeElement(ElementNode node) {
        removeChild(node);
    }

    public boolean moveAttributeUp(GroupNode node) {
        return moveUp(node);
    }

    public boolean moveAttributeDown(GroupNode node) {
        return moveDown(node);
    }

    public boolean moveGroupUp(AttributeNode node) {
        return moveUp(node);
    }

    public boolean moveGroupDown(AttributeNode node) {
        return moveDown(node);
    }

    public int childCount(Object node) {
        return getChildCount(node);
    }

    public void nodeChanged(ElementNode node) {
        final Object parent = getParent(node);
        // A node without a parent, such as the root, is reported with index -1 instead of being
        // looked up.
        fireNodeChanged(parent, node, parent != null ? getIndexOfChild(parent, node) : -1);
    }
}
