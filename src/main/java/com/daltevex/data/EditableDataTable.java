package com.daltevex.data;

import javax.swing.table.TableModel;

/**
 * A data table whose cells can be written through the table model that shows it.
 */
public interface EditableDataTable {
    /**
     * source is the table model the edit came through. An implementation may fire update events on
     * it.
     */
    void setValueAt(TableModel source, int row, int column, Object value);
}
