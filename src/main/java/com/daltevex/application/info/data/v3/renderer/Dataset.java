package com.daltevex.application.info.data.v3.renderer;

import com.daltevex.application.info.data.v3.columninfo.ColumnInfo;
import com.daltevex.application.info.data.v3.columninfo.ColumnInfoModel;
import com.daltevex.tree.HierarchyTreeModel;

import javax.swing.event.EventListenerList;

/**
 * The table view configuration as the dataset builder edits it: columns of the data, possibly in
 * groups, under a root group.
 */
public class Dataset extends ColumnInfoModel implements HierarchyTreeModel {
    /**
     * The list is handed out as is, so listeners added through it are the ones this model keeps.
     */
    private final EventListenerList listeners = new EventListenerList();

    public Dataset() {
        super(new RendererGroup("Root"));
    }

    public EventListenerList getTreeModelListeners() {
        return listeners;
    }

    @Override
    protected ColumnInfo newColumnInfo(int index) {
        // Columns the base model makes are RendererColumn, the same kind insertColumn makes.
        return new RendererColumn(this, index);
    }

    /**
     * Puts a new group after the last child of the root.
     */
    public RendererGroup newGroup() {
        final Object root = getRoot();
        // The name is computed before the insert, so with two children the new group is "Group 3";
        // after removals a name can repeat.
        return (RendererGroup) insertChild(root, getChildCount(root), new RendererGroup("Group " + (getChildCount(root) + 1)));
    }

    /**
     * Puts a table column for the data column into parent, at index.
     */
    public RendererColumn insertColumn(Item parent, int index, int column) {
        return (RendererColumn) insertChild(parent, index, new RendererColumn(this, column));
    }

    public void remove(Item item) {
        removeChild(item);
    }

    /**
     * Moves item one place up among its siblings.
     *
     * @return false when it is the first already
     */
    public boolean canAttach(Item item) {
        return moveUp(item);
    }

    /**
     * Moves item one place down among its siblings.
     *
     * @return false when it is the last already
     */
    public boolean canRemove(Item item) {
        return moveDown(item);
    }

    public int indexOf(Object parent, Object child) {
        return getIndexOfChild(parent, child);
    }

    /**
     * @return the nodes from the root down to item
     */
    public Object[] locate(Item item) {
        // The path starts at the root and ends at item.
        return getPathToRoot(item);
    }
}
