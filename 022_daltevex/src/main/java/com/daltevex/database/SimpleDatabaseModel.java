/*
 * Keeps values reachable both by key, through a hash map, and by position, through parallel key
 * and value lists in insertion order. put and remove always change all three together, and the
 * externalized form is a marker int, a count, then key and value objects in turn.
 */
package com.daltevex.database;

import com.daltevex.data.k_2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to make it easier to write a DatabaseModel.
 */
public class SimpleDatabaseModel extends a implements Externalizable {

    /** Serial version ID for serialization. */
    static final long serialVersionUID = 4863824556529176169L;

    /**
     * Index i of keys is the key of index i of values, so both lists must stay the same length and
     * match this map.
     */
    private Map valueByKey = new HashMap();
    private List values = new ArrayList();
    private List keys = new ArrayList();

    /** Constructor for externalizable. */
    public SimpleDatabaseModel() {
    }

    public k_2 a(Object id) {
        return (k_2) valueByKey.get(id);
    }

    public k_2 valueAt(int index) {
        return (k_2) values.get(index);
    }

    public Object keyAt(int rowIndex) {
        return keys.get(rowIndex);
    }

    public int size() {
        return values.size();
    }

    public void put(Object id, k_2 value) {
        // Removing first makes a re-put key move to the end of the order, and a null value acts as
        // a plain delete.
        remove(id);
        if (value != null) {
            valueByKey.put(id, value);
            values.add(value);
            keys.add(id);
        }
    }

    public void remove(Object id) {
        if (valueByKey.containsKey(id)) {
            k_2 value = (k_2) valueByKey.get(id);
            values.remove(value);
            keys.remove(id);
            valueByKey.remove(id);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal checks this marker first and reads nothing more when it differs, leaving
        // the current contents in place.
        out.writeInt(10000);

        out.writeInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            out.writeObject(keys.get(i));
            out.writeObject(values.get(i));
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        if (version == 10000) {
            int n = in.readInt();
            valueByKey = new HashMap(n);
            keys = new ArrayList(n);
            values = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                // Entries go through put, so a key repeated in the stream keeps only its last
                // value, placed at the end.
                put(in.readObject(), (k_2) in.readObject());
            }
        }
    }
}
