/*
 * Presents a DistillerTree as a five-column SwingX tree table: label, column name, color,
 * orientation and order. Group nodes (DistillerGroup) fill label, color and orientation, and
 * column nodes (DistillerColumn) fill label, column name and order. Every other cell reads as
 * null. An edit is written to the node, and then the source's fireNodeChanged receives the node,
 * its parent and its index. Child lookups go to the source, while listener registration goes to a
 * TreeModelAdapter built over it.
 */
package com.daltevex.application.info.distiller.v3.treetable;

import java.awt.Color;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

import com.daltevex.application.info.data.v3.attribute.DistillerColumn;
import com.daltevex.application.info.data.v3.attribute.DistillerGroup;
import com.daltevex.application.info.data.v3.attribute.DistillerItem;
import com.daltevex.application.info.data.v3.attribute.DistillerTree;
import com.daltevex.common.tree.TreeModelAdapter;

public class OrientationTreeTableModel extends AbstractTreeTableModel {

    /**
     * The names and the classes are parallel by column index, and the switch cases in getValueAt,
     * setValueAt and isCellEditable use the same numbering, 0 to 4.
     */
    private static final String[] columnNames = {"Label", "ColumnName", "Color", "Orientation", "Order"};
    private static final Class[] columnClasses = {String.class, Object.class, Color.class, String.class, String.class};

    private final DistillerTree source;

    /**
     * This is built over the source in the constructor and is used only to add and remove
     * listeners.
     */
    private final TreeModel treeModel;

    public OrientationTreeTableModel(DistillerTree source) {
        super(source.getRoot());
        this.source = source;
        this.treeModel = new TreeModelAdapter(source);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        if (column == 0) {
            return TreeTableModel.class;
        }
        return columnClasses[column];
    }

    /**
     * Empty cells return null, and so do a column outside 0 to 4 and a node that is neither a
     * group nor a column.
     */
    public Object getValueAt(Object node, int column) {
        if (node instanceof DistillerGroup) {
            DistillerGroup treeNode = (DistillerGroup) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return null;
                case 2:
                    return treeNode.getColor();
                case 3:
                    return treeNode.getOrientation();
                case 4:
                    return null;
            }
        } else if (node instanceof DistillerColumn) {
            DistillerColumn treeNode = (DistillerColumn) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return treeNode.getColumn();
                case 2:
                    return null;
                case 3:
                    return null;
                case 4:
                    return treeNode.getOrder();
            }
        }

        return null;
    }

    /**
     * Column 1 is never written for either node type. aValue must be a String for label,
     * orientation and order, and a Color for color, or the cast throws.
     */
    public void setValueAt(Object aValue, Object node, int column) {
        if (node instanceof DistillerGroup) {
            DistillerGroup orientation = (DistillerGroup) node;
            switch (column) {
                case 0:
                    orientation.setLabel((String) aValue);
                    break;
                case 2:
                    orientation.setColor((Color) aValue);
                    break;
                case 3:
                    orientation.setOrientation((String) aValue);
                    break;
            }
        } else if (node instanceof DistillerColumn) {
            DistillerColumn value = (DistillerColumn) node;
            switch (column) {
                case 0:
                    value.setLabel((String) aValue);
                    break;
                case 4:
                    value.setOrder((String) aValue);
                    break;
            }
        }

        // This runs for every call, and the node must be a DistillerItem or the cast throws. The
        // index comes from scanning the parent's children, so it is -1 when the node is not found
        // there.
        final DistillerItem parent = (DistillerItem) source.getParent((DistillerItem) node);
        source.fireNodeChanged(parent, (DistillerItem) node, getIndexOfChild(parent, node));
    }

    /**
     * Groups unlock color and orientation (2 and 3), and columns unlock label and order (0 and 4).
     * Any other node type gets false.
     */
    public boolean isCellEditable(Object node, int column) {
        if (node instanceof DistillerGroup) {
            switch (column) {
                case 0:
                    return false;
                case 1:
                    return false;
                case 2:
                    return true;
                case 3:
                    return true;
                case 4:
                    return false;
            }
        } else if (node instanceof DistillerColumn) {
            switch (column) {
                case 0:
                    return true;
                case 1:
                    return false;
                case 2:
                    return false;
                case 3:
                    return false;
                case 4:
                    return true;
            }
        }
        return false;
    }

    /**
     * The source is asked on each call, so this follows the source's current root rather than the
     * one given to the superclass constructor.
     */
    public Object getRoot() {
        return source.getRoot();
    }

    /**
     * Listeners go to the adapter, not to the listener support inherited from
     * AbstractTreeTableModel, because both registration methods are overridden.
     */
    public void addTreeModelListener(TreeModelListener listener) {
        treeModel.addTreeModelListener(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeModel.removeTreeModelListener(listener);
    }

    /**
     * parent is cast to DistillerItem, so every node the table hands in must be one.
     */
    public Object getChild(Object parent, int index) {
        return source.getChild((DistillerItem) parent, index);
    }

    public int getChildCount(Object parent) {
        return source.getChildCount((DistillerItem) parent);
    }

    public int getHierarchicalColumn() {
        return 0;
    }

    /**
     * The scan uses equals, re-reads the child count on each pass and returns the first match, or
     * -1 when there is none; for example, children [g, c] and child c give 1.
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
