/*
 * Each call is forwarded to the wrapped Swing model and nothing is cached, so later calls see
 * changes to the model's rows, names and values.
 */
package com.daltevex.data.export;

import com.daltevex.data.AbstractDataModel;

import javax.swing.table.TableModel;

/**
 * An adapter for exposing <code>javax.swing.table.TableModel</code> objects as an
 * AbstractDataModel.
 *
 * @see javax.swing.table.TableModel
 */
public final class TableModelAdapter extends AbstractDataModel {

    private TableModel tableModel;

    /**
     * Constructs a TableModelAdapter based on the given <code>TableModel</code>.
     *
     * @param tableModel a <code>javax.swing.table.TableModel</code> object
     */
    public TableModelAdapter(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    @Override
    public final boolean hasValueAt(int rowIndex, int columnIndex) {
        // A cell counts as present exactly when the model returns non-null. A caller that then
        // asks for the value queries the model a second time for that cell.
        return (tableModel.getValueAt(rowIndex, columnIndex) != null);
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        return tableModel.getValueAt(rowIndex, columnIndex);
    }

    /**
     * The TableModel's String name is returned as an Object, the type the AbstractDataModel method
     * declares.
     */
    @Override
    public final Object getColumnName(int columnIndex) {
        return tableModel.getColumnName(columnIndex);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return tableModel.getColumnClass(columnIndex);
    }

    @Override
    public final int getRowCount() {
        return tableModel.getRowCount();
    }

    @Override
    public final int getColumnCount() {
        return tableModel.getColumnCount();
    }
}
