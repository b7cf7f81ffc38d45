/*
 * Builds a two-way index over one data frame column. A comparator-ordered TreeMap groups row
 * positions under each distinct value and is flattened into parallel keys and values arrays. A
 * per-row list then records which key indices each row holds, and rows with a null cell go to a
 * missing list. The query methods read only these structures, which the constructor fills once.
 */
package com.daltevex.high_d.list;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class EfficientIndexModel extends AbstractIndexModel<Object> {

    private Object[] keys;
    private Object[] values;
    private List missingValue;

    private List rows;

    public <R, C, V> EfficientIndexModel(final DataFrame<R, C, V> dataFrame, final C column, Comparator comparator) {

        // The comparator both sorts the keys and decides which values count as the same key, so
        // index order follows it.
        Map hashtable = new TreeMap(comparator);

        missingValue = new Vector();

        for (int row = 0; row < dataFrame.getRowCount(); row++) {
            R rowKey = dataFrame.getRowKey(row);

            if (dataFrame.getValueAt(rowKey, column) != null) {

                Vector value;
                Object key = dataFrame.getValueAt(rowKey, column);
                // Each array element is indexed as its own key, so a row holding {a, b} appears
                // under both a and b, and a repeated element lists that row twice.
                if (key instanceof Object[]) {
                    Object[] vector = (Object[]) key;
                    for (int i = 0; i < vector.length; i++) {
                        key = vector[i];
                        if (hashtable.containsKey(key)) {
                            value = (Vector) hashtable.get(key);
                        } else {
                            value = new Vector();
                        }
                        value.addElement(new Integer(row));
                        hashtable.put(key, value);
                    }
                } else {
                    if (hashtable.containsKey(key)) {
                        value = (Vector) hashtable.get(key);
                    } else {
                        value = new Vector();
                    }
                    value.addElement(new Integer(row));
                    hashtable.put(key, value);
                }
            } else {
                // Rows with a null cell get no key index and are recorded only here.
                missingValue.add(new Integer(row));
            }
        }

        keys = new Object[hashtable.size()];
        values = new Object[hashtable.size()];

        int index = 0;
        // Copies entries in the map's sorted order so that position i in keys and values refers to
        // the same entry.
        for (Iterator e = hashtable.keySet().iterator(); e.hasNext(); ) {
            Object key = e.next();
            keys[index] = key;
            values[index] = hashtable.get(key);
            index++;
        }

        // Initiate the object indices per row
        rows = new Vector(dataFrame.getRowCount());
        for (int row = 0; row < dataFrame.getRowCount(); row++) {
            rows.add(new Vector());
        }

        // Inverts the key-to-rows lists by walking key indices in ascending order, so if row 3
        // sits under keys 0 and 2, rows[3] becomes [0, 2].
        for (index = 0; index < getObjectCount(); index++) {
            for (int j = 0; j < getRowCount(index); j++) {
                ((Vector) rows.get(getRow(index, j))).addElement(new Integer(index));
            }
        }
    }

    /**
     * Returns the object at the specified index
     *
     * @param index the index of the object
     * @return the value at <code>index</code>
     */
    @Override
    public Object getObject(final int index) {
        return keys[index];
    }

    @Override
    public int getObjectCount() {
        return keys.length;
    }

    @Override
    public void addObject(final Object source, final Object object) {

    }

    @Override
    public void replaceObject(final Object source, final Object oldkey, final Object newkey) {

    }

    @Override
    public void removeObject(final Object source, final int index, final Object key) {

    }

    @Override
    public int getRow(final int index, final int j) {
        // j is a position within the key's row list, not a row number; rows in that list ascend
        // because the data frame was scanned in order.
        return ((Integer) ((Vector) values[index]).elementAt(j)).intValue();
    }

    @Override
    public int getRowCount(final int index) {
        return ((Vector) values[index]).size();
    }

    @Override
    public void addRow(final Object source, final int index, final int row) {

    }

    @Override
    public void removeRow(final Object source, final int index, final int row) {

    }

    @Override
    public int getMissing(final int j) {
        return ((Integer) missingValue.get(j)).intValue();
    }

    @Override
    public int getMissingCount() {
        return missingValue.size();
    }

    @Override
    public void addMissing(final Object source, final int row) {

    }

    @Override
    public void removeMissing(final Object source, final int row) {

    }

    @Override
    public int getIndex(final int row, final int j) {
        return ((Integer) ((Vector) rows.get(row)).elementAt(j)).intValue();
    }

    @Override
    public int getIndexCount(final int row) {
        // A missing row has an empty list here, so its count is zero.
        return ((Vector) rows.get(row)).size();
    }

    @Override
    public void addIndexListener(final IndexListener indexListener) {

    }
}
