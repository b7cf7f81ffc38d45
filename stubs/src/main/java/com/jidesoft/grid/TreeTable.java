/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A sortable table that shows a {@link TreeTableModel}: the first column is indented by the depth
 * of each row, with a sign ("+" or "-") before the rows that hold rows below them; a click on the
 * sign expands or collapses the row.
 */
public class TreeTable extends SortableTable {
    private static final int INDENT = 16;

    public TreeTable() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                TreeTableModel<?> model = getTreeTableModel();
                if (model != null && row >= 0 && column >= 0 && convertColumnIndexToModel(column) == 0) {
                    int actual = TableModelWrapperUtils.getActualRowAt(getModel(), row);
                    int x = e.getX() - getCellRect(row, column, false).x;
                    int level = model.getLevelAt(actual);
                    if (x >= level * INDENT && x < (level + 1) * INDENT) {
                        ExpandableRow expandable = model.getRowAt(actual);
                        expandRow(row, !expandable.isExpanded());
                    }
                }
            }
        });
    }

    public TreeTable(TableModel model) {
        this();
        setModel(model);
    }

    private TreeTableModel<?> getTreeTableModel() {
        TableModel model = getModel();
        while (model instanceof SortableTableModel) {
            model = ((SortableTableModel) model).getActualModel();
        }
        return model instanceof TreeTableModel ? (TreeTableModel<?>) model : null;
    }

    /**
     * @return the row object shown at the row, or null when the model is no tree table model
     */
    public Row getRowAt(int row) {
        TreeTableModel<?> model = getTreeTableModel();
        return model != null && row >= 0 ? model.getRowAt(TableModelWrapperUtils.getActualRowAt(getModel(), row)) : null;
    }

    /**
     * Shows (or hides) the rows below the row.
     */
    public void expandRow(int row, boolean expanded) {
        TreeTableModel<?> model = getTreeTableModel();
        if (model != null && row >= 0) {
            model.expandRow(TableModelWrapperUtils.getActualRowAt(getModel(), row), expanded);
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        final TableCellRenderer renderer = super.getCellRenderer(row, column);
        final TreeTableModel<?> model = getTreeTableModel();
        if (model == null || convertColumnIndexToModel(column) != 0) {
            return renderer;
        }
        return (table, value, isSelected, hasFocus, r, c) -> {
            Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, r, c);
            int actual = TableModelWrapperUtils.getActualRowAt(getModel(), r);
            ExpandableRow expandable = model.getRowAt(actual);
            if (component instanceof JLabel && expandable != null) {
                JLabel label = (JLabel) component;
                String sign = expandable.getChildren().isEmpty() ? "" : expandable.isExpanded() ? "\u2212 " : "+ ";
                label.setText(sign + label.getText());
                int indent = model.getLevelAt(actual) * INDENT + (sign.isEmpty() ? INDENT : 4);
                ((JComponent) label).setBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0));
            }
            return component;
        };
    }
}
