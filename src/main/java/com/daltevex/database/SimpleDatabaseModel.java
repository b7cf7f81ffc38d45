/*
 * Keeps tables in a hash map for lookup by key, plus two parallel lists that hold keys and tables
 * in insertion order for index access. put and remove keep all three in step. Serialization writes
 * the version 10000, the count and then key, table pairs in list order, and readExternal replays
 * them through put.
 */
package com.daltevex.database;

import com.daltevex.data.DataTable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDatabaseModel extends AbstractDatabaseModel implements Externalizable, DatabaseModel {

    static final long serialVersionUID = 4863824556529176169L;

    private Map valuesByKey = new HashMap();
    private List values = new ArrayList();
    private List keys = new ArrayList();

    /**
     * This is a direct map lookup, so unlike the inherited scan it does no ".txt" stripping and
     * matches keys of any type.
     */
    @Override
    public final DataTable getByName(Object key) {
        return (DataTable) valuesByKey.get(key);
    }

    @Override
    public final DataTable getValue(int i) {
        return (DataTable) values.get(i);
    }

    @Override
    public final Object getKey(int i) {
        return keys.get(i);
    }

    @Override
    public final int size() {
        return values.size();
    }

    public final void put(Object key, DataTable value) {
        // Because the key is removed first, putting an existing key again moves it to the end of
        // the order, and a null value only removes the key.
        remove(key);
        if (value != null) {
            valuesByKey.put(key, value);
            values.add(value);
            keys.add(key);
        }
    }

    public final void remove(Object key) {
        if (valuesByKey.containsKey(key)) {
            DataTable value = (DataTable) valuesByKey.get(key);
            values.remove(value);
            keys.remove(key);
            valuesByKey.remove(key);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000);
        out.writeInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            out.writeObject(keys.get(i));
            out.writeObject(values.get(i));
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // Any other version leaves the current contents untouched and reads nothing further.
        if (version == 10000) {
            int size = in.readInt();
            valuesByKey = new HashMap(size);
            keys = new ArrayList(size);
            values = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Object key = in.readObject();
                DataTable value = (DataTable) in.readObject();
                put(key, value);
            }
        }     
    }

}
