/*
 * Flattens a JSON array of objects into a table model and copies it into a DefaultDataFrame.
 * Columns follow each member name's first appearance across all objects. A member an object lacks
 * reads as null. Each column's class is the single runtime class of its non-null values, or Object
 * when they differ or are all null.
 */
package com.daltevex.molap.dataframe;

import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a JSON array of objects (the "data" of a saved document): rows keyed 0 to n - 1,
 * one column per member name found in any object. Numbers, booleans and texts keep their type.
 */
public class JsonDataFrame extends DefaultDataFrame<Integer, String, Object> {

    public JsonDataFrame(JsonArray data) {
        super(new JsonTableModel(data));
    }

    private static final class JsonTableModel extends AbstractTableModel {
        private final List<String> names;
        private final List<Object[]> rows = new ArrayList<>();

        JsonTableModel(JsonArray data) {
            final Set<String> keys = new LinkedHashSet<>();
            for (int i = 0; i < data.length(); i++) {
                // Every element must be a JSON object.
                for (String key : ((JsonObject) data.get(i)).keys()) {
                    keys.add(key);
                }
            }
            names = new ArrayList<>(keys);
            for (int i = 0; i < data.length(); i++) {
                final JsonObject object = data.get(i);
                final Object[] row = new Object[names.size()];
                for (int c = 0; c < names.size(); c++) {
                    // A member missing from this object and a JSON null both give null.
                    row[c] = object.hasKey(names.get(c)) ? value(object.get(names.get(c))) : null;
                }
                rows.add(row);
            }
        }

        /**
         * JSON numbers become Double, and booleans and strings keep their Java types. Arrays and
         * nested objects become their JSON text.
         */
        private static Object value(JsonValue value) {
            if (value.getType() == JsonType.NUMBER) {
                return value.asNumber();
            } else if (value.getType() == JsonType.BOOLEAN) {
                return value.asBoolean();
            } else if (value.getType() == JsonType.STRING) {
                return value.asString();
            }
            return value.getType() == JsonType.NULL ? null : value.toJson();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return names.size();
        }

        @Override
        public String getColumnName(int column) {
            return names.get(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // For example, 1, null, 2 give Double, while 1 and "x" give Object.
            Class<?> type = null;
            for (Object[] row : rows) {
                if (row[column] != null) {
                    if (type != null && type != row[column].getClass()) {
                        return Object.class;
                    }
                    type = row[column].getClass();
                }
            }
            return type != null ? type : Object.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return rows.get(row)[column];
        }
    }
}
