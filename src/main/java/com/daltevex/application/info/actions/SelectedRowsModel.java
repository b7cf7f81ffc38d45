/*
 * Read-only table view over the rows selected in a plot model, with cells rendered as text for the
 * clipboard copy. The selected row numbers are recorded once, at construction. Each lookup maps
 * the view row to its data row and reads the cell from the export model's column.
 */
package com.daltevex.application.info.actions;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;

import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.table.TableModel2;
import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnView;

final class SelectedRowsModel extends AbstractDataModel {
    /**
     * Data row numbers in ascending order: if rows 0 and 3 are selected, view row 1 reads data row
     * 3.
     */
    private ArrayList rows;
    private TableModel2 table;

    public SelectedRowsModel(CopyAction action,
                             DataTable data,
                             TableModel2 exportModel,
                             DataModel plotModel) {

        this.table = exportModel;
        this.rows = new ArrayList();

        for (int i = 0; i < data.getRowCount(); i++) {
            if (plotModel.isSelected(i)) {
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
        // A column Format is used first. Otherwise numbers use the default NumberFormat, which
        // keeps at most three fraction digits, so 1.23456 becomes 1.235 in an English locale.
        // Nulls stay null.
        if ((format = this.table.getFormat(column)) != null && value != null) {
            value = format.format(value);
        } else if (value != null) {
            if ((value instanceof Number)) {
                value = NumberFormat.getInstance().format(value);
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
