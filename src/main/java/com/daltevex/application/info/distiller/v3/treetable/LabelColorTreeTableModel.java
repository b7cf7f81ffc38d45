/*
 * Adapts a DistillerModel tree for a SwingX tree table with two columns, a node's label and its
 * color. Reads and edits go straight to DataTreeNode instances, while other nodes show empty cells
 * and cannot be edited. The source supplies the root, the children and the listeners. After each
 * edit the model passes the edited node's parent and the node's index to the source's
 * nodesChanged, so views can redraw that row.
 */
package com.daltevex.application.info.distiller.v3.treetable;

import java.awt.Color;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

import com.daltevex.application.info.data.v3.thematic.DataTreeNode;
import com.daltevex.application.info.data.v3.thematic.DistillerModel;

public class LabelColorTreeTableModel extends AbstractTreeTableModel {

    /**
     * Both arrays are indexed by column number, so they must keep the same length and order;
     * getColumnCount reads only the names.
     */
    private static final String[] columnNames = {"Label", "Color"};
    private static final Class[] columnClasses = {String.class, Color.class};

    private final DistillerModel source;

    public LabelColorTreeTableModel(final DistillerModel source) {
        super(source.getRoot());
        this.source = source;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    /**
     * Column 0 reports TreeTableModel.class instead of String, which marks it as the tree column
     * that getHierarchicalColumn also names, so columnClasses[0] is never read.
     */
    public Class getColumnClass(int column) {
        if (column == 0) {
            return TreeTableModel.class;
        }
        return columnClasses[column];
    }

    public Object getValueAt(Object node, int column) {
        if (node instanceof DataTreeNode) {
            DataTreeNode treeNode = (DataTreeNode) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return treeNode.getColor();
            }
        }

        return null;
    }

    /**
     * aValue is cast to String for column 0 and to Color for column 1, so an editor that returns
     * another type throws ClassCastException.
     */
    public void setValueAt(Object aValue, Object node, int column) {
        if (node instanceof DataTreeNode) {
            DataTreeNode treeNode = (DataTreeNode) node;
            switch (column) {
                case 0:
                    treeNode.setLabel((String) aValue);
                    break;
                case 1:
                    treeNode.setColor((Color) aValue);
                    break;
            }
        }

        // This runs after the switch for every call. The node must be a DefaultMutableTreeNode
        // with a parent, because its index is looked up among that parent's children.
        final DefaultMutableTreeNode parentNode = getParentNode(node);
        final int[] changedChildIndices = new int[] {getIndexOfChild(parentNode, node)};
        source.nodesChanged(parentNode, changedChildIndices);
    }

    private DefaultMutableTreeNode getParentNode(Object node) {
        return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) node).getParent();
    }

    public boolean isCellEditable(Object node, int column) {
        if (node instanceof DataTreeNode) {
            switch (column) {
                case 0:
                    return true;
                case 1:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * The source is asked on each call, rather than the root given to the superclass constructor
     * being returned, so this follows the source's current root.
     */
    public Object getRoot() {
        return source.getRoot();
    }

    /**
     * Listeners are registered on the source itself, so the events the source fires reach them
     * directly, and this model keeps no listener list of its own.
     */
    public void addTreeModelListener(TreeModelListener listener) {
        source.addTreeModelListener(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        source.removeTreeModelListener(listener);
    }

    public Object getChild(Object parent, int index) {
        return source.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
    	return source.getChildCount(parent);
    }

    public int getHierarchicalColumn() {
        return 0;
    }

    /**
     * The scan compares with equals and re-reads the child count on each pass. It returns the
     * first matching index, or -1 when nothing matches; for example, children [a, b, a] and child
     * a give 0.
     */
    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

}
