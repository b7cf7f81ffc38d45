/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model made of columns: columns of a wrapped model and columns computed from it. Adding
 * or removing a column fires nothing; callers fire the structure change they need.
 */
public class CalculatedTableModel extends AbstractTableModel {
    private final TableModel actualModel;
    private final List<CalculatedColumn> columns = new ArrayList<>();

    public CalculatedTableModel(TableModel model) {
        this.actualModel = model;
        model.addTableModelListener(e -> {
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        });
    }

    public TableModel getActualModel() {
        return actualModel;
    }

    /** Adds every column of the wrapped model, in its order. */
    public void addAllColumns() {
        for (int c = 0; c < actualModel.getColumnCount(); c++) {
            columns.add(new SingleColumn(actualModel, c));
        }
    }

    public void addColumn(CalculatedColumn column) {
        columns.add(column);
    }

    public void removeColumn(CalculatedColumn column) {
        columns.remove(column);
    }

    public CalculatedColumn getCalculatedColumnAt(int columnIndex) {
        return columns.get(columnIndex);
    }

    @Override
    public int getRowCount() {
        return actualModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getColumnName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columns.get(column).getColumnClass();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return columns.get(column).getValueAt(row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        CalculatedColumn c = columns.get(column);
        return c instanceof SingleColumn && actualModel.isCellEditable(row, ((SingleColumn) c).column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        CalculatedColumn c = columns.get(column);
        if (c instanceof SingleColumn) {
            actualModel.setValueAt(value, row, ((SingleColumn) c).column);
        }
    }

    /** A column taken unchanged from the wrapped model. */
    static final class SingleColumn implements CalculatedColumn {
        private final TableModel model;
        private final int column;

        SingleColumn(TableModel model, int column) {
            this.model = model;
            this.column = column;
        }

        @Override
        public String getColumnName() {
            return model.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass() {
            return model.getColumnClass(column);
        }

        @Override
        public Object getValueAt(int rowIndex) {
            return model.getValueAt(rowIndex, column);
        }
    }
}
