/*
 * Read-only table view over the rows that passed a filter, with every cell rendered as text for
 * export. The constructor records the passing row numbers once. Each later lookup maps a view row
 * to its data row and reads the cell from the export model's column.
 */
package com.daltevex.application.info.actions;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.table.TableModel2;
import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnView;

final class ExportTableModel extends AbstractDataModel {
    /**
     * Data row numbers in ascending order: if rows 1 and 4 pass, view row 1 reads data row 4.
     */
    private ArrayList rows;
    private TableModel2 table;

    public ExportTableModel(ExportAction action,
                            DataTable data, TableModel2 exportModel,
                            FilterModel filterModel) {

        this.table = exportModel;
        this.rows = new ArrayList();

        for (int i = 0; i < data.getRowCount(); i++) {
            if (filterModel.isPassing(i)) {
                this.rows.add(new Integer(i));
            }
        }
    }

    @Override
    public final boolean hasValue(int row, int column) {
        ColumnView columnView = this.table.getColumn(column);
        return columnView.hasValue(((Integer)this.rows.get(row)).intValue());
    }

    @Override
    public final Object getValueAt(int row, int column) {
        ColumnView columnView = this.table.getColumn(column);
        Object value = columnView.getValueAt(((Integer)this.rows.get(row)).intValue());
        Format format;
        // A column Format takes precedence. Otherwise numbers go through NumberFormat with the
        // fraction-digit limit lifted, so 0.123456 stays 0.123456 instead of being rounded to the
        // default three digits as 0.123. Null values are returned as null.
        if ((format = this.table.getFormat(column)) != null && value != null) {
            value = format.format(value);
        } else if (value != null) {
            if ((value instanceof Number)) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
                value = numberFormat.format(value);
            } else {
                value = value.toString();
            }
        }

        return value;
    }

    @Override
    public final Object getHeader(int column) {
        return this.table.getColumnName(column);
    }

    @Override
    public final Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

    @Override
    public final int getColumnCount() {
        return this.table.getColumnCount();
    }
}
