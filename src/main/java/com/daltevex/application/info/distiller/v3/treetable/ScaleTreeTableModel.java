/*
 * Exposes a MapConfig tree to a nine-column SwingX tree table for editing scale settings.
 * Attribute nodes (AttributeNode) supply label, color and a collapsed flag. Group nodes
 * (GroupNode) supply label, column name, min, max, format, pattern and scale, and read their color
 * from their parent attribute. Each edit is written to the node and then reported through the
 * source's fireNodeChanged with the node's parent and the node's index there. Child access goes
 * through the source, and listeners go through a TreeModelAdapter built over it.
 */
package com.daltevex.application.info.distiller.v3.treetable;

import java.awt.Color;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.data.v3.config.ElementNode;
import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.common.tree.TreeModelAdapter;

public class ScaleTreeTableModel extends AbstractTreeTableModel {

    /**
     * Column indexes 0 to 8 in these names line up with columnClasses and with every switch below,
     * so adding or moving a column means changing all of them together.
     */
    private static final String[] columnNames = {"Label", "ColumnName", "Color", "Min", "Max", "Collapsed",
            "Format", "Pattern", "Scale"};
    private static final Class[] columnClasses = {String.class, Object.class, Color.class, Double.class, Double.class, Boolean.class,
        String.class, String.class, String.class};

    private final MapConfig source;

    /**
     * This adapter, built over the source, only holds the registered listeners.
     */
    private final TreeModel treeModel;

    public ScaleTreeTableModel(MapConfig source) {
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
     * Attributes fill columns 0, 2 and 5 and return null elsewhere. Any node that is neither an
     * attribute nor a group reads as null in every column.
     */
    public Object getValueAt(Object node, int column) {
        if (node instanceof AttributeNode) {
            AttributeNode treeNode = (AttributeNode) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return null;
                case 2:
                    return treeNode.getColor();
                case 3:
                    return null;
                case 4:
                    return null;
                case 5:
                    return treeNode.isCollapsed();
                case 6:
                    return null;
                case 7:
                    return null;
                case 8:
                    return null;
            }
        } else if (node instanceof GroupNode) {
            GroupNode treeNode = (GroupNode) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return treeNode.getColumn();
                // Every GroupNode's parent must be an AttributeNode, or this cast throws. Because
                // this cell is read-only for groups, the shared color is changed on the attribute
                // row instead.
                case 2:
                    // a group shows the color of its parent attribute
                    return ((AttributeNode) source.getParent(treeNode)).getColor();
                case 3:
                    return treeNode.getMin();
                case 4:
                    return treeNode.getMax();
                case 5:
                    return null;
                case 6:
                    return treeNode.getFormat();
                case 7:
                    return treeNode.getPattern();
                case 8:
                    return treeNode.getScale();
            }
        }

        return null;
    }

    /**
     * Text columns need a String, Min and Max need a Double, Collapsed needs a Boolean and Color
     * needs a Color. Any other type throws ClassCastException.
     */
    public void setValueAt(Object aValue, Object node, int column) {
        if (node instanceof AttributeNode) {
            AttributeNode attributeNode = (AttributeNode) node;
            switch (column) {
                case 0:
                    attributeNode.setLabel((String) aValue);
                    break;
                case 2:
                    attributeNode.setColor((Color) aValue);
                    break;
                case 5:
                    attributeNode.setCollapsed((Boolean) aValue);
                    break;
            }
        } else if (node instanceof GroupNode) {
            GroupNode groupNode = (GroupNode) node;
            switch (column) {
                case 0:
                    groupNode.setLabel((String) aValue);
                    break;
                // Groups write only columns 0, 3, 4, 6, 7 and 8. Column 2 is skipped because a
                // group's color lives on its parent attribute.
                case 3:
                    groupNode.setMin((Double) aValue);
                    break;
                case 4:
                    groupNode.setMax((Double) aValue);
                    break;
                case 6:
                    groupNode.setFormat((String) aValue);
                    break;
                case 7:
                    groupNode.setPattern((String) aValue);
                    break;
                case 8:
                    groupNode.setScale((String) aValue);
                    break;
            }
        }

        // This runs for every call, and the node must be an ElementNode. The index comes from a
        // linear scan and is -1 when the node is not among its parent's children.
        final ElementNode parent = (ElementNode) source.getParent((ElementNode) node);
        source.fireNodeChanged(parent, (ElementNode) node, getIndexOfChild(parent, node));
    }

    /**
     * Attributes unlock label, color and collapsed (0, 2 and 5). Groups unlock label, min, max,
     * format, pattern and scale (0, 3, 4, 6, 7 and 8). Column name (1) is read-only for both, and
     * any index past 8 or any other node type gives false.
     */
    public boolean isCellEditable(Object node, int column) {
        if (node instanceof AttributeNode) {
            switch (column) {
                case 0:
                    return true;
                case 1:
                    return false;
                case 2:
                    return true;
                case 3:
                    return false;
                case 4:
                    return false;
                case 5:
                    return true;
                case 6:
                    return false;
                case 7:
                    return false;
                case 8:
                    return false;
            }
        } else if (node instanceof GroupNode) {
            switch (column) {
                case 0:
                    return true;
                case 1:
                    return false;
                case 2:
                    return false;
                case 3:
                    return true;
                case 4:
                    return true;
                case 5:
                    return false;
                case 6:
                    return true;
                case 7:
                    return true;
                case 8:
                    return true;
            }
        }
        return false;
    }

    /**
     * The source is asked on each call, so this follows its current root rather than the root
     * given to the superclass constructor.
     */
    public Object getRoot() {
        return source.getRoot();
    }

    /**
     * Listeners go to the adapter instead of the listener support inherited from
     * AbstractTreeTableModel, because both registration methods are overridden.
     */
    public void addTreeModelListener(TreeModelListener listener) {
        treeModel.addTreeModelListener(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeModel.removeTreeModelListener(listener);
    }

    /**
     * parent is cast to ElementNode, so every node the table passes must be one.
     */
    public Object getChild(Object parent, int index) {
        return source.getChild((ElementNode) parent, index);
    }

    public int getChildCount(Object parent) {
        return source.getChildCount((ElementNode) parent);
    }

    public int getHierarchicalColumn() {
        return 0;
    }

    /**
     * The scan uses equals, re-reads the child count each pass and returns the first match, or -1;
     * for example, children [x, y, x] and child x give 0.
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
