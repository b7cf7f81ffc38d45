package com.daltevex.application.info.data.v3.attribute;

import com.daltevex.application.info.data.v3.layout.Container2;
import com.daltevex.application.info.data.v3.layout.ContainerLayout;
import com.daltevex.application.info.data.v3.layout.Filter2;
import com.daltevex.tree.HierarchyTreeModel;

import javax.swing.event.EventListenerList;

/**
 * The filter lists layout as the dataset builder edits it: containers of lists under a root
 * container, each list on a column of the data.
 */
public class DistillerTree extends ContainerLayout implements HierarchyTreeModel {
    private final EventListenerList listeners = new EventListenerList();

    public DistillerTree() {
        // The root is a horizontal container; the groups added by addGroup are vertical.
        super(new DistillerGroup("horizontal"));
    }

    public EventListenerList getTreeModelListeners() {
        return listeners;
    }

    /**
     * The base layout builds nodes through these two factories, so any node it makes is a
     * DistillerGroup or DistillerColumn like the ones added here.
     */
    @Override
    protected Container2 newContainer(String direction) {
        return new DistillerGroup(direction);
    }

    @Override
    protected Filter2 newFilter(int column) {
        return new DistillerColumn(this, column);
    }

    /**
     * Puts a new vertical container after the last child of the root.
     */
    public DistillerGroup addGroup() {
        final Object root = getRoot();
        final DistillerGroup group = new DistillerGroup("vertical");
        group.setLabel("relative");
        // Inserting at the child count puts the group after the last child; with three children it
        // goes at index 3.
        return (DistillerGroup) insertChild(root, getChildCount(root), group);
    }

    /**
     * Puts a list on the data column into parent, at index.
     */
    public DistillerColumn insertColumn(DistillerItem parent, int index, int column) {
        return (DistillerColumn) insertChild(parent, index, new DistillerColumn(this, column));
    }

    public void remove(DistillerItem item) {
        removeChild(item);
    }

    public boolean moveGroupUp(DistillerGroup group) {
        return moveUp(group);
    }

    public boolean moveGroupDown(DistillerGroup group) {
        return moveDown(group);
    }

    public boolean moveColumnUp(DistillerColumn column) {
        return moveUp(column);
    }

    public boolean moveColumnDown(DistillerColumn column) {
        return moveDown(column);
    }
}
