/*
 * Gives indexed access and a size over an internal Vector that starts empty; get passes the index
 * to elementAt. toString joins each element's string form with commas and no spaces, and yields an
 * empty string for an empty list.
 */
package com.daltevex.list;

import java.io.Serializable;
import java.util.Vector;

/**
 * A list implementation delegating to a vector.
 *
 */

public final class ObjectList implements ItemList, Serializable {

    private Vector items;

    public ObjectList() {
        items = new Vector();
    }

    public final Object get(int i) {
        return items.elementAt(i);
    }

    public final int size() {
        return items.size();
    }

    @Override
    public final String toString() {
        String s = "";

        for (int i = 0; i < items.size(); i++) {
            s += get(i).toString();
            if (i + 1 < items.size()) {
                s += ",";
            }
        }

        return s;
    }

}
