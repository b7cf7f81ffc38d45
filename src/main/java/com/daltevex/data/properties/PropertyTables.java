package com.daltevex.data.properties;

import com.daltevex.data.DataSource;
import com.daltevex.data.SimpleDataModel;

/**
 * Properties tables (Key, Class, Value) made from other objects.
 */
public final class PropertyTables {

    private PropertyTables() {
    }

    /**
     * @return the properties of table: its class and its size
     */
    public static DataSource createPropertyTable(DataSource table) {
        // For example, a 10×3 table gives the rows class (String), rowCount (Integer "10") and
        // columnCount (Integer "3"), in that order.
        final PropertyStore properties = new PropertyStoreImpl();
        properties.setProperty("class", table.getClass().getName());
        properties.setProperty("rowCount", Integer.valueOf(table.getRowCount()));
        properties.setProperty("columnCount", Integer.valueOf(table.getColumnCount()));
        return new SimpleDataModel(PropertyStoreConverter.toDataTable(properties));
    }
}
