/*
 * Supplies a new ModelRow, built from the model and column, as the order for every request.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public final class DefaultColumnOrderProvider implements ColumnOrderProvider {
    @Override
    public final ColumnOrder createOrder(TableModel tableModel, int column) {
        return new ModelRow(tableModel, column);
    }
}
