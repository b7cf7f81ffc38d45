/*
 * Finds a table by name with a linear scan of the subclass's indexed keys after dropping one
 * trailing ".txt", so "prices.txt" matches the key "prices"; when nothing matches it returns null.
 */
package com.daltevex.database;

import com.daltevex.data.DataTable;

public abstract class AbstractDatabaseModel {

    public DataTable getByName(Object key) {
        String name = key.toString();
        if (name.endsWith(".txt")) {
            name = name.substring(0, name.length() - 4);
        }
        for (int i = 0; i < size(); i++) {
            if (getKey(i).equals(name)) {
                return getValue(i);
            }
        }
        return null;
    }

    public abstract DataTable getValue(int i);

    public abstract Object getKey(int i);

    public abstract int size();

}
