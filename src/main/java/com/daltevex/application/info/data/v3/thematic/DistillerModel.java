package com.daltevex.application.info.data.v3.thematic;

import com.daltevex.application.info.data.v3.tree.DataNode;
import com.daltevex.application.info.data.v3.tree.InfoTreeModel;

import javax.swing.tree.MutableTreeNode;

/**
 * The themes (similarity maps) of a dataset as the dataset builder edits them, with the settings
 * of the similarity view.
 */
public class DistillerModel extends InfoTreeModel {

    @Override
    protected DataNode newDataNode(String name) {
        // loadTree builds its nodes through this method, so themes loaded here are DataTreeNode
        // instances whose id is the file name.
        return new DataTreeNode(name);
    }

    /**
     * Puts theme after the last one.
     */
    public void addTheme(DataTreeNode theme) {
        // Goes through insertNodeInto so tree listeners are told; an index equal to the child
        // count appends.
        insertNodeInto(theme, getRootNode(), getRootNode().getChildCount());
    }

    /**
     * Takes node out of the themes; the root stays.
     */
    public void remove(Object node) {
        // Ignores objects that are not tree nodes and nodes already detached, because
        // removeNodeFromParent needs a parent.
        if (node instanceof MutableTreeNode && ((MutableTreeNode) node).getParent() != null) {
            removeNodeFromParent((MutableTreeNode) node);
        }
    }

    /**
     * Moves node one place up among its siblings.
     *
     * @return false when it is the first already
     */
    public boolean canAttach(MutableTreeNode node) {
        return move(node, -1);
    }

    /**
     * Moves theme one place down among its siblings.
     *
     * @return false when it is the last already
     */
    public boolean canDetach(DataTreeNode theme) {
        return move(theme, 1);
    }

    private boolean move(MutableTreeNode node, int step) {
        // The node must have a parent, so the root cannot be moved.
        final MutableTreeNode parent = (MutableTreeNode) node.getParent();
        final int index = parent.getIndex(node) + step;
        if (index < 0 || index >= parent.getChildCount()) {
            return false;
        }
        // The target index is computed before removal and works in both directions: among a, b, c,
        // moving b by +1 gives index 2, and after removal a, c plus an insert at 2 gives a, c, b.
        removeNodeFromParent(node);
        insertNodeInto(node, parent, index);
        return true;
    }

    /**
     * @param column the column whose value is shown for the probed observation
     */
    public void setProbeLabel(Object column) {
        setHoverLabelName(column);
    }

    /**
     * @param column the column whose values label the points
     */
    public void setLabelColumn(Object column) {
        setLabelName(column);
    }

    public void setLabelsDisplayed(boolean displayed) {
        setDisplayLabels(displayed);
    }

    public void setPointsDisplayed(boolean displayed) {
        setDisplayPoints(displayed);
    }
}
