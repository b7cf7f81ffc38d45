package com.daltevex.data.properties;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;

import java.awt.Color;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

/**
 * Writes a property store as a properties table, the form a dataset keeps its settings in: one
 * row per value with its key, its class name and the value as text (a colour as "red,green,blue").
 * {@link PropertyStoreImpl#PropertyStoreImpl(DataTable)} reads such a table back.
 */
public final class PropertyStoreConverter {

    private PropertyStoreConverter() {
    }

    public static DataTable toDataTable(PropertyStore store) {
        DefaultTableModel rows = new DefaultTableModel(new Object[]{"Key", "Class", "Value"}, 0);
        // Rows follow the order of getMap, and null values get no row.
        for (Map.Entry<String, Object> entry : store.getMap().entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            Class type = value.getClass();
            // java.lang types are written by simple name, so an Integer 3 under "n" becomes ("n",
            // "Integer", "3"). Other types, and types without a package, are written by full name.
            String className = type.getPackage() != null && type.getPackage().getName().equals("java.lang") ? type.getSimpleName() : type.getName();
            String text = value.toString();
            // A colour overrides both class name and text, since Color.toString is not the
            // "red,green,blue" form.
            if (value instanceof Color) {
                className = "Color";
                text = new RGBColorModel((Color) value).toString();
            }
            rows.addRow(new Object[]{entry.getKey(), className, text});
        }
        return new TableModelAdapter(rows);
    }
}
