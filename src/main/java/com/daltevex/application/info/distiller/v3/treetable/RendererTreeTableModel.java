/*
 * Backs a six-column SwingX tree table over a renderer Dataset: label, column name, color,
 * renderer, min and max. Group nodes (RendererGroup) carry label and color, and leaf column nodes
 * (RendererColumn) carry label, column name, renderer and the two bounds. Edits go straight to the
 * node and are then announced through the source's fireNodeChanged with the parent and the child
 * index. The source supplies the structure, a TreeModelAdapter wrapping it holds the listeners,
 * and the renderer cell maps a missing renderer to the value text in both directions.
 */
package com.daltevex.application.info.distiller.v3.treetable;

import java.awt.Color;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableModel;

import com.daltevex.application.info.data.v3.renderer.Dataset;
import com.daltevex.application.info.data.v3.renderer.Item;
import com.daltevex.application.info.data.v3.renderer.RendererColumn;
import com.daltevex.application.info.data.v3.renderer.RendererGroup;
import com.daltevex.common.tree.TreeModelAdapter;

public class RendererTreeTableModel extends AbstractTreeTableModel {

    /**
     * The names and the classes are parallel by column index, and every switch below uses the same
     * numbering, 0 to 5.
     */
    private static final String[] columnNames = {"Label", "ColumnName", "Color", "Renderer", "Min", "Max"};
    private static final Class[] columnClasses = {String.class, Object.class, Color.class, String.class, Double.class, Double.class};

    private final Dataset source;

    /**
     * This adapter, built over the source, only holds the registered listeners.
     */
    private final TreeModel treeModel;

    public RendererTreeTableModel(Dataset source) {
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
     * For groups, columns 3 to 5 fall out of the switch and read as null, as do all cells of any
     * other node type.
     */
    public Object getValueAt(Object node, int column) {
        if (node instanceof RendererGroup) {
            RendererGroup treeNode = (RendererGroup) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return null;
                case 2:
                    return treeNode.getColor();
            }
        } else if (node instanceof RendererColumn) {
            RendererColumn treeNode = (RendererColumn) node;
            switch (column) {
                case 0:
                    return treeNode.getLabel();
                case 1:
                    return treeNode.getColumn();
                case 2:
                    return null;
                case 3:
                    // no renderer set is shown as "text"
                    if (treeNode.getRenderer() != null) {
                        return treeNode.getRenderer();
                    }
                    return "text";
                // Min and Max are returned as stored, so a bound that was never set reads as
                // whatever the node holds.
                case 4:
                    return treeNode.getMin();
                case 5:
                    return treeNode.getMax();
            }
        }

        return null;
    }

    /**
     * aValue is cast to String for label and renderer, to Color for color and to Double for min
     * and max, in line with columnClasses, so an editor supplying another type throws
     * ClassCastException.
     */
    public void setValueAt(Object aValue, Object node, int column) {
        if (node instanceof RendererGroup) {
            RendererGroup treeNode = (RendererGroup) node;
            switch (column) {
                case 0:
                    treeNode.setLabel((String) aValue);
                    break;
                case 2:
                    treeNode.setColor((Color) aValue);
                    break;
            }
        } else if (node instanceof RendererColumn) {
            RendererColumn value = (RendererColumn) node;
            switch (column) {
                case 0:
                    value.setLabel((String) aValue);
                    break;
                // This mirrors getValueAt, so reading text and writing it back keeps the renderer
                // null; any other value must be a String.
                case 3:
                    // "text" is stored as no renderer
                    if ("text".equals(aValue)) {
                        value.setRenderer(null);
                    } else {
                        value.setRenderer((String) aValue);
                    }
                    break;
                case 4:
                    value.setMin((Double) aValue);
                    break;
                case 5:
                    value.setMax((Double) aValue);
                    break;
            }
        }

        // This runs for every call, and the node must be an Item. The index comes from a linear
        // scan of the parent and is -1 when the node is not among its children.
        final Item parent = (Item) source.getParent((Item) node);
        source.fireNodeChanged(parent, (Item) node, getIndexOfChild(parent, node));
    }

    /**
     * Groups unlock label and color, and a group column past 2 falls out to false.
     */
    public boolean isCellEditable(Object node, int column) {
        if (node instanceof RendererGroup) {
            switch (column) {
                case 0:
                    return true;
                case 1:
                    return false;
                case 2:
                    return true;
            }
        } else if (node instanceof RendererColumn) {
            final RendererColumn column2 = (RendererColumn) node;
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
                    // Max is editable only when the stored renderer is heat or range, while Min is
                    // always editable. For example, heat gives true and a null renderer (shown as
                    // text) gives false, since equals called on the literal accepts null.
                    return "heat".equals(column2.getRenderer()) || "range".equals(column2.getRenderer());
            }
        }
        return false;
    }

    public Object getRoot() {
        return source.getRoot();
    }

    /**
     * Registration is delegated to the adapter instead of the listener support inherited from
     * AbstractTreeTableModel.
     */
    public void addTreeModelListener(TreeModelListener listener) {
        treeModel.addTreeModelListener(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        treeModel.removeTreeModelListener(listener);
    }

    /**
     * parent is cast to Item, so every node the table passes must be an Item.
     */
    public Object getChild(Object parent, int index) {
        return source.getChild((Item) parent, index);
    }

    public int getChildCount(Object parent) {
        return source.getChildCount((Item) parent);
    }

    public int getHierarchicalColumn() {
        return 0;
    }

    /**
     * The scan uses equals, re-reads the child count each pass and returns the first match, or -1;
     * for example, children [a, b] and child b give 1.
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
