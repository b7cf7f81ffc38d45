/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The table of a tree of rows: the top rows, each followed by the rows below it while it is
 * expanded. Each row gives the values of its cells.
 */
public abstract class TreeTableModel<T extends ExpandableRow> extends AbstractTableModel {
    private final List<T> originalRows = new ArrayList<T>();
    private final List<ExpandableRow> rows = new ArrayList<ExpandableRow>();
    private final Map<ExpandableRow, Integer> levels = new IdentityHashMap<ExpandableRow, Integer>();

    /**
     * Shows the given top rows, each with the rows below it that are expanded.
     */
    public void setOriginalRows(List<T> originalRows) {
        this.originalRows.clear();
        this.originalRows.addAll(originalRows);
        rows.clear();
        levels.clear();
        for (T row : originalRows) {
            addVisible(rows, row, 0);
        }
        fireTableDataChanged();
    }

    private void addVisible(List<ExpandableRow> list, ExpandableRow row, int level) {
        list.add(row);
        levels.put(row, level);
        if (row.isExpanded()) {
            for (ExpandableRow child : row.getChildren()) {
                addVisible(list, child, level + 1);
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public ExpandableRow getRowAt(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    /**
     * @return the depth of the row in the tree, 0 for a top row
     */
    public int getLevelAt(int row) {
        Integer level = levels.get(getRowAt(row));
        return level != null ? level : 0;
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row).getValueAt(column);
    }

    /**
     * Shows or hides the rows below the row.
     */
    public void expandRow(int row, boolean expanded) {
        ExpandableRow expandable = getRowAt(row);
        if (expandable == null || expandable.isExpanded() == expanded || expandable.getChildren().isEmpty()) {
            return;
        }
        if (expanded) {
            expandable.setExpanded(true);
            List<ExpandableRow> below = new ArrayList<ExpandableRow>();
            int level = getLevelAt(row);
            for (ExpandableRow child : expandable.getChildren()) {
                addVisible(below, child, level + 1);
            }
            rows.addAll(row + 1, below);
            fireTableRowsInserted(row + 1, row + below.size());
        } else {
            int level = getLevelAt(row);
            int end = row + 1;
            while (end < rows.size() && getLevelAt(end) > level) {
                levels.remove(rows.get(end));
                end++;
            }
            expandable.setExpanded(false);
            rows.subList(row + 1, end).clear();
            if (end > row + 1) {
                fireTableRowsDeleted(row + 1, end - 1);
            }
        }
    }
}
