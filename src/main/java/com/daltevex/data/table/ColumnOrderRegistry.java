/*
 * Maps a table model to the ColumnOrderProvider that builds its column orders, with
 * DefaultColumnOrderProvider used for any model not in the map.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

public final class ColumnOrderRegistry {

    private static ColumnOrderProvider defaultProvider = new DefaultColumnOrderProvider();
    private static Map providers  =new HashMap();

    /**
     * Looks the model up by its own equals and hashCode; with no entry, the default provider
     * builds the order.
     */
    public static ColumnOrder getOrder(TableModel tableModel, int column) {
        if (providers.containsKey(tableModel)) {
            ColumnOrderProvider provider = (ColumnOrderProvider) providers.get(tableModel);
            return provider.createOrder(tableModel, column);
        } else {
            return defaultProvider.createOrder(tableModel, column);
        }
    }
}
