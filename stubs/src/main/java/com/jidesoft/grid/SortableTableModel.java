/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model sorted by one or more columns. Rows of the wrapped model
 * are "actual" rows; rows of this model are the visual, sorted rows.
 */
public class SortableTableModel extends AbstractTableModel implements TableModelListener {
    private final TableModel actualModel;
    /** Sort keys, most significant first: column index, and descending when negated (index + 1). */
    private final List<Integer> sortKeys = new ArrayList<>();
    private boolean autoResort = true;
    private boolean multiColumnSortable = true;
    private int[] visualToActual = new int[0];
    private int[] actualToVisual = new int[0];

    public SortableTableModel(TableModel model) {
        this.actualModel = model;
        model.addTableModelListener(this);
        resort();
    }

    public TableModel getActualModel() {
        return actualModel;
    }

    public void setAutoResort(boolean autoResort) {
        this.autoResort = autoResort;
    }

    public void setMultiColumnSortable(boolean multiColumnSortable) {
        this.multiColumnSortable = multiColumnSortable;
    }

    /**
     * Sorts by the column; with reset (or when only one column may sort) it replaces the other
     * sort columns, else it is added as the least significant one.
     */
    public void sortColumn(int column, boolean reset, boolean reverse) {
        if (reset || !multiColumnSortable) {
            sortKeys.clear();
        }
        sortKeys.removeIf(k -> Math.abs(k) - 1 == column);
        sortKeys.add(reverse ? -(column + 1) : column + 1);
        resort();
        fireTableDataChanged();
    }

    public void unsort() {
        sortKeys.clear();
        resort();
        fireTableDataChanged();
    }

    /** 0 when the column does not sort, 1 ascending, -1 descending. */
    public int getSortOrder(int column) {
        for (int k : sortKeys) {
            if (Math.abs(k) - 1 == column) {
                return k > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    public int getActualRowAt(int row) {
        return row < 0 || row >= visualToActual.length ? -1 : visualToActual[row];
    }

    public int getSortedRowAt(int actualRow) {
        return actualRow < 0 || actualRow >= actualToVisual.length ? -1 : actualToVisual[actualRow];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void resort() {
        int n = actualModel.getRowCount();
        Integer[] rows = new Integer[n];
        for (int i = 0; i < n; i++) {
            rows[i] = i;
        }
        if (!sortKeys.isEmpty()) {
            Comparator<Integer> comparator = (a, b) -> {
                for (int k : sortKeys) {
                    int column = Math.abs(k) - 1;
                    Object va = actualModel.getValueAt(a, column);
                    Object vb = actualModel.getValueAt(b, column);
                    int c;
                    if (va == null || vb == null) {
                        c = va == null ? (vb == null ? 0 : -1) : 1;
                    } else if (va instanceof Comparable && va.getClass().isInstance(vb)) {
                        c = ((Comparable) va).compareTo(vb);
                    } else if (va instanceof Number && vb instanceof Number) {
                        c = Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
                    } else {
                        c = va.toString().compareTo(vb.toString());
                    }
                    if (c != 0) {
                        return k > 0 ? c : -c;
                    }
                }
                return Integer.compare(a, b);
            };
            Arrays.sort(rows, comparator);
        }
        visualToActual = new int[n];
        actualToVisual = new int[n];
        for (int i = 0; i < n; i++) {
            visualToActual[i] = rows[i];
            actualToVisual[rows[i]] = i;
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            sortKeys.removeIf(k -> Math.abs(k) - 1 >= actualModel.getColumnCount());
            resort();
            fireTableStructureChanged();
        } else if (autoResort || e.getType() != TableModelEvent.UPDATE || visualToActual.length != actualModel.getRowCount()) {
            resort();
            fireTableDataChanged();
        } else {
            fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, e.getColumn()));
        }
    }

    @Override
    public int getRowCount() {
        return visualToActual.length;
    }

    @Override
    public int getColumnCount() {
        return actualModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return actualModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return actualModel.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return actualModel.getValueAt(getActualRowAt(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return actualModel.isCellEditable(getActualRowAt(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        actualModel.setValueAt(value, getActualRowAt(row), column);
    }
}
