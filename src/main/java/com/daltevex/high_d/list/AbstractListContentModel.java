/*
 * Returns the first object whose string form starts with the given prefix, ignoring case, or -1
 * when none matches or the list is empty.
 */
package com.daltevex.high_d.list;

public abstract class AbstractListContentModel<V> implements ListContentModel<V> {

    public int getObjectIndexStartWith(final String string) {
        int index = -1;
        for (int i = 0; i < getObjectCount(); i++) {
            if (getObject(i).toString().toUpperCase().startsWith(string.toUpperCase())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
