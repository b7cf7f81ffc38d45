/*
 * Factory for the ColumnOrder of one column of a given table model.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public interface ColumnOrderProvider {
    public ColumnOrder createOrder(TableModel tableModel, int column);
}
