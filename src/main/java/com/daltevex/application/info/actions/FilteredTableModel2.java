/*
 * Read-only table over only the selected rows of a data table, which CopyAction writes to the
 * clipboard. Each row index here maps through a list of original row indices. Every cell comes
 * back as text, formatted by the column's format, by a locale number format, or by toString.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.table.ColumnModel;
import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;

class FilteredTableModel2 extends AbstractDataModel {
    private ArrayList rows;
    private ColumnModel table;
    final CopyAction owner;
    public FilteredTableModel2(final CopyAction x0, final DataTable model, final ColumnModel table, final SelectionModel index) {
        super();
        this.owner = x0;
        this.table = table;
        this.rows = new ArrayList<Integer>();
        // Scans every source row once. Example: with source rows 0 to 4 and rows 1 and 3 selected,
        // rows holds [1, 3], and row 1 here reads source row 3.
        for (int i = 0; i < model.getRowCount(); i++) {
            if (index.isSelected(i))
                this.rows.add(new Integer(i));
        }
    }

    public boolean hasValue(int row, int col) {
        // Reports false, rather than failing, when the column has no values object.
        return table.getColumnValues(col) != null && table.getColumnValues(col).hasValue(((Integer) rows.get(row)).intValue());
    }

    public Object getValueAt(int row, int col) {

        Object value = table.getColumnValues(col).getValueAt(((Integer) rows.get(row)).intValue());

        // The column's format takes priority. Otherwise numbers go through the default locale's
        // number format and other values through toString; a null value is returned as null.
        Format cf = table.getFormat(col);
        if (cf != null && value != null) {
            value = cf.format(value);
        } else {
            if (value != null) {
                if (value instanceof Number) {
                    value = NumberFormat.getInstance().format(value);
                } else {
                    value = value.toString();
                }
            }
        }
        return value;
    }

    public Object getColumnName(int col) {
        return table.columnTitle(col);
    }

    /**
     * Every column reports String, since getValueAt returns formatted text.
     */
    public Class getColumnClass(int col) {
        return java.lang.String.class;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }
}
