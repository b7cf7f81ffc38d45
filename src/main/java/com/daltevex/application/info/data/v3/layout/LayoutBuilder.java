/*
 * Reads a flat layout table into a tree of containers and filters, and writes the tree back in the
 * same shape. The table nests containers with "container" and "/container" rows around their
 * contents, in the manner of markup tags. load keeps the current parent while it scans: an opening
 * row descends into a new child, a closing row climbs back up, and any other row adds a filter
 * under the current parent. build does the reverse by recursion, giving each container an opening
 * row, its children in order, and a closing row.
 */
package com.daltevex.application.info.data.v3.layout;

import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.column.ColumnView;
import com.daltevex.tree.MapHierarchy;

import java.util.List;

public final class LayoutBuilder extends MapHierarchy {
    /**
     * Source table whose column names the filters resolve to indexes; set by load and read by
     * FilterNode's constructor and by build.
     */
    private DataTable table;

    /**
     * The root defaults to horizontal orientation and relative layout until a loaded table
     * supplies other values.
     */
    public LayoutBuilder() {
        super(new ContainerNode("horizontal"));
        ((ContainerNode) getRoot()).setLayout("relative");
    }

    /**
     * Does nothing when layoutTable is null. Existing children are not cleared, so loading twice
     * appends to the same root.
     */
    public final void load(DataTable table, DataTable layoutTable) {
        if (layoutTable != null) {
            this.table = table;
            ColumnView typeColumnView = layoutTable.getColumn(layoutTable.getColumnIndex("Type"));
            ColumnView columnNameColumnView = layoutTable.getColumn(layoutTable.getColumnIndex("ColumnName"));
            ColumnView labelColumnView = layoutTable.getColumn(layoutTable.getColumnIndex("Label"));
            ColumnView layoutColumnView = layoutTable.getColumn(layoutTable.getColumnIndex("Layout"));
            ColumnView orderColumnView = layoutTable.getColumn(layoutTable.getColumnIndex("Order"));

            int from = 0;
            ContainerNode parentNode = (ContainerNode) getRoot();
            int to = layoutTable.getRowCount() - 1;
            // The else branch also runs when a Type column exists but the table has zero or one
            // row, which resets the root to its defaults.
            if (typeColumnView != null && layoutTable.getRowCount() > 1) {
                // An enclosing container pair describes the root node itself
                if ("container".equals(typeColumnView.getValueAt(from)) && "/container".equals(typeColumnView.getValueAt(to))) {
                    ((ContainerNode) getRoot()).setOrientation((String) layoutColumnView.getValueAt(0));
                    ((ContainerNode) getRoot()).setLayout((String) layoutColumnView.getValueAt(to));
                    // The outer pair is consumed here so the loop does not add it as a nested
                    // container. For rows container, filter A, /container, the root takes its
                    // orientation from row 0 and its layout from row 2, and the loop handles only
                    // row 1.
                    from++;
                    to--;
                }
            } else {
                ((ContainerNode) getRoot()).setOrientation("horizontal");
                ((ContainerNode) getRoot()).setLayout("relative");
            }
            // An unmatched "/container" row moves parentNode to the root's parent, and the next
            // container or filter row then fails on it.
            for (int row = from; row <= to; row++) {
                if (typeColumnView != null && "container".equals(typeColumnView.getValueAt(row))) {
                    ContainerNode previousNode = parentNode;
                    // The opening row's Layout cell holds the container's orientation; the closing
                    // row's Layout cell holds its layout.
                    parentNode = new ContainerNode((String) layoutColumnView.getValueAt(row));
                    addChild(previousNode, parentNode);
                } else if (typeColumnView != null && "/container".equals(typeColumnView.getValueAt(row))) {
                    parentNode.setLayout((String) layoutColumnView.getValueAt(row));
                    parentNode = (ContainerNode) getParent(parentNode);
                } else {
                    // Any row that is not an opening or closing row counts as a filter; this
                    // includes every row when there is no Type column.
                    String columnName = (String) columnNameColumnView.getValueAt(row);
                    int columnIndex = table.getColumnIndex(columnName);
                    // A negative index from table means the name did not resolve, and loading
                    // stops with an exception.
                    if (columnIndex < 0) {
                        throw new IllegalArgumentException("Cannot find column " + columnName);
                    } else {
                        FilterNode filterNode = new FilterNode(this, columnIndex);
                        if (labelColumnView != null) {
                            filterNode.setLabel((String) labelColumnView.getValueAt(row));
                        }
                        if (layoutColumnView != null) {
                            filterNode.setLayout((String) layoutColumnView.getValueAt(row));
                        }
                        if (orderColumnView != null) {
                            filterNode.setOrder((String) orderColumnView.getValueAt(row));
                        }
                        addChild(parentNode, filterNode);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the tree holds no filters, even when it has containers.
     */
    public final DataTable build() {
        String[] columnNames = {"Type", "ColumnName", "Label", "Layout", "Order"};
        Class[] classes = {String.class, String.class, String.class, String.class, String.class};
        MutableDataTable dataTable = new MutableDataTable(columnNames, classes);
        if (writeNodes(classes, columnNames, dataTable, (ContainerNode) getRoot()) > 0) {
            return dataTable;
        } else {
            return null;
        }
    }

    // Writes a container as an opening and a closing row around its children
    private int writeNodes(Class[] classes, String[] columnNames, MutableDataTable table, ContainerNode parentNode) {
        // Counts filter rows only; container rows do not add to the count.
        int r = 0;
        // The root is written with its own opening and closing pair, which is the enclosing pair
        // that load moves onto the root.
        table.addRow(new ObjectArrayDataModel(new Object[] {"container", null, null, parentNode.getOrientation(), null}, classes, columnNames));
        // Children are written in child-list order, and nested containers recurse, so depth
        // matches the nesting in the table.
        List items = getChildList(parentNode);
        for (int i = 0; i < items.size(); i++) {
            DataListener item = (DataListener) items.get(i);
            if (item instanceof ContainerNode) {
                r += writeNodes(classes, columnNames, table, (ContainerNode) item);
            } else if (item instanceof FilterNode) {
                FilterNode filterNode = (FilterNode) item;
                table.addRow(new ObjectArrayDataModel(new Object[] {"filter", this.table.getColumnName(filterNode.getColumnIndex()), filterNode.getLabel(), filterNode.getLayout(), filterNode.getOrder()}, classes, columnNames));
                r++;
            }
        }
        table.addRow(new ObjectArrayDataModel(new Object[] {"/container", null, null, parentNode.getLayout(), null}, classes, columnNames));
        return r;
    }

    public final DataTable getTable() {
        return table;
    }
}
