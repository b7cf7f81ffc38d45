/*
 * Presents a DataTable as a Swing TableModel by forwarding column classes, counts, values and
 * names to it, using each column object's toString as its header; editing and listener handling
 * come from the base model.
 */
package com.daltevex.data.table;

import com.daltevex.data.DataTable;

public final class DataTableAdapter extends BaseTableModel {

    private final DataTable table;

    public DataTableAdapter(DataTable table) {
        this.table = table;
    }


    @Override
    public final Class getColumnClass(int column) {
        return table.getColumnClass(column);
    }

    @Override
    public final int getColumnCount() {
        return table.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        return table.getColumn(column).toString();
    }

    @Override
    public final int getRowCount() {
        return table.getRowCount();
    }

    @Override
    public final Object getValueAt(int row, int column) {
        return table.getValueAt(row, column);
    }

}
