/*
 * Reads JSON text into a Swing table model where each element of a data array is a row and the
 * union of all row keys forms the columns. The constructor buffers the whole stream, collects
 * column names in first-seen order and types every column as Object. getValueAt then reads a row's
 * value by its column name.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTableModel extends BaseTableModel {

    private JSONArray rows;
    private String[] columnNames;
    private Class[] columnClasses;

    public JsonTableModel(InputStream inputStream) throws IOException {
        // IOUtils.toString without a charset decodes with the platform default encoding, unlike
        // convertStreamToString below.
        String json = IOUtils.toString(inputStream);
        try {
            // A top-level array is wrapped as the data member, so [{"a":1}] parses like {"data":
            // [{"a":1}]}. The check looks at the exact first and last characters, so surrounding
            // whitespace skips the wrap.
            if (json.startsWith("[") && json.endsWith("]")) {
                json = "{ \"data\": " + json + "}";
            }
            JSONObject jsonObject = new JSONObject(json);
            rows = jsonObject.getJSONArray("data");
            // Insertion order fixes column order: rows with keys a, b and then b, c give columns
            // a, b, c when getNames reports them in that order.
            LinkedHashSet columns = new LinkedHashSet();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // getNames returns null for an object with no keys; such a row adds no columns.
                String[] names = JSONObject.getNames(row);
                if (names == null)
                    continue;
                for (int j = 0, n = names.length; j < n; j++) {
                    Object name = names[j];
                    if (!columns.contains(name))
                        columns.add(name);
                }
            }
            columnNames = new String[columns.size()];
            int i = 0;
            for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
                String column = (String) iterator.next();
                columnNames[i++] = column;
            }
            columnClasses = new Class[columns.size()];
            for (int j = 0; j < columnClasses.length; j++) {
                columnClasses[j] = Object.class;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rows = new JSONArray();
            columnNames = new String[0];
            columnClasses = new Class[0];
        }
    }

    public final String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    public final int getRowCount() {
        return rows.length();
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    /**
     * A key absent from this row and an explicit JSON null both give null; an array value becomes
     * an Object[] of its elements as org.json holds them.
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
        try {
            JSONObject row = rows.getJSONObject(rowIndex);
            if (!row.has(columnNames[columnIndex])) {
                return null;
            }
            Object value = row.get(columnNames[columnIndex]);
            if (value== JSONObject.NULL) {
                value = null;
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                Object[] objects = new Object[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    objects[i] = jsonArray.get(i);
                }
                return objects;
            }
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Reads the whole stream as UTF-8 text and closes it; a read failure is printed and gives null. */
    public static String convertStreamToString(InputStream inputStream) {
        try (InputStream in = inputStream) {
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
