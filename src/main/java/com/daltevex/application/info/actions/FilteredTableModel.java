/*
 * Read-only table view over a DataTable that shows only the rows a RowFilter marks visible, and
 * takes its columns, titles and formats from a ColumnModel. The constructor takes a one-time
 * snapshot of the visible source row indices. Each cell read maps the view row through that list
 * to its source row, then formats the value to a string.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.table.ColumnModel;
import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;

class FilteredTableModel extends AbstractDataModel {
    /**
     * Source row indices in ascending order: view row r reads source row rows.get(r). Filter
     * changes made after construction are not seen.
     */
    private ArrayList rows;
    private ColumnModel table;
    final ExportDatasetAction parent;

    public FilteredTableModel(ExportDatasetAction action, DataTable data, ColumnModel scope, RowFilter rowFilter) {
        parent = action;
        table = scope;
        rows = new ArrayList();

        // Keep only the rows that pass the filter
        for (int i = 0; i<data.getRowCount(); i++) {
            if (rowFilter.isVisible(i))
                rows.add(new Integer(i));
        }
    }

    public boolean hasValue(int row, int column) {
        // Maps the view row to its source row before asking the column; a configured column that
        // the data lacks has no values.
        return table.getColumnValues(column) != null && table.getColumnValues(column).hasValue(((Integer)rows.get(row)).intValue());
    }


    public Object getValueAt(int row, int column) {
        Object value = table.getColumnValues(column).getValueAt(((Integer)rows.get(row)).intValue());

        // A column's own format wins. Without one, numbers use the default-locale NumberFormat
        // with no fraction limit, so 1234.5678 keeps all four decimals plus locale grouping, and
        // other values use toString. Null stays null.
        final Format format = table.getFormat(column);
        if (format != null && value != null) {
            value = format.format(value);
        } else if (value != null) {
            if (value instanceof Number) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
                value = numberFormat.format(value);
            } else {
                value = value.toString();
            }
        }
        return value;
    }

    public Object getHeader(int column) {
        return table.columnTitle(column);
    }

    /**
     * getValueAt turns every non-null cell into a String, so every column reports String.
     */
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }


    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }

}
