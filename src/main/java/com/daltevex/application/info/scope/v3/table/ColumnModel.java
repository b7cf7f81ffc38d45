/*
 * Read-only view of the table's columns by table-column index: each column's values, renderer,
 * format and title, plus registration of listeners that are told when the columns change.
 */
package com.daltevex.application.info.scope.v3.table;

import java.text.Format;

import javax.swing.table.TableCellRenderer;

import com.daltevex.data.column.ColumnValues;

public interface ColumnModel {
    public ColumnValues getColumnValues(int i);

    public int getColumnCount();

    public TableCellRenderer getRenderer(int column);

    public Format getFormat(int column);

    public String columnTitle(int column);

    public void addListener(RefreshListener listener);

    public void removeListener(RefreshListener listener);
}
