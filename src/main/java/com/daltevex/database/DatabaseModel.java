package com.daltevex.database;

import com.daltevex.data.DataTable;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A set of named tables, such as the tables of an info dataset ("raw", "list", "parallel", ...).
 * The table and data names are the names the dataset code reads and writes them under.
 */
public interface DatabaseModel {

    DataTable getByName(Object key);

    DataTable getValue(int i);

    Object getKey(int i);

    int size();

    /**
     * Stores the table under the key, after the others; a null table only removes the key.
     */
    void put(Object key, DataTable value);

    void remove(Object key);

    /**
     * Every default method forwards to getByName, getValue, getKey, size, put or remove, so an
     * implementation only needs those six.
     */
    default DataTable getTable(Object name) {
        return getByName(name);
    }

    default DataTable getTable(int i) {
        return getValue(i);
    }

    default Object getTableName(int i) {
        return getKey(i);
    }

    default int getTableCount() {
        return size();
    }

    /**
     * The named variants take a String, while put itself accepts any key.
     */
    default void putTable(String name, DataTable table) {
        put(name, table);
    }

    default void addTable(String name, DataTable table) {
        put(name, table);
    }

    default void removeTable(String name) {
        remove(name);
    }

    default DataTable getData(String name) {
        return getByName(name);
    }

    default void putData(String name, DataTable table) {
        put(name, table);
    }

    default void removeData(String name) {
        remove(name);
    }

    default int getEntryCount() {
        return size();
    }

    /**
     * @return the name and the table of entry i
     */
    default Map.Entry<Object, DataTable> getEntry(int i) {
        // Builds a new entry on each call, so setting its value leaves the database unchanged.
        return new AbstractMap.SimpleEntry<Object, DataTable>(getKey(i), getValue(i));
    }

    /**
     * Takes the table under name out of the database.
     */
    default void clean(String name) {
        // Same effect as remove and removeData.
        remove(name);
    }
}
