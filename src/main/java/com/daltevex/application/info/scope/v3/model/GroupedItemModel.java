/*
 * Groups the row indices of one column by value. A plain cell value, or each element of a
 * MultiValue, ArrayModel or ObjectList cell, becomes a group key. The keys are kept in a TreeMap
 * ordered by NaturalComparator, so group index means position in sorted key order, and rows
 * without a value are listed as unassigned. getMember maps a group to its rows, and getGroupOf
 * gives the inverse, from a row to its groups. Both are filled once in the constructor, and
 * addModelListener ignores listeners because the model does not change afterwards.
 */
package com.daltevex.application.info.scope.v3.model;

import com.daltevex.list.ObjectList;
import com.daltevex.data.DataTable;
import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.data.matrix.series.multi.MultiValue;
import com.daltevex.util.comparison.NaturalComparator;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Grouped item model.
 */
public class GroupedItemModel extends AbstractItemModel {

    /**
     * Sorted group keys; groups holds, at the same index, a Vector of Integer row indices.
     */
    private Object[] keys;
    private Object[] groups;
    /**
     * Row indices without a value, in ascending order.
     */
    private List unassigned;
    /**
     * One Vector per row of the column, holding the indices of the groups that contain that row.
     */
    private List itemGroups;

    public GroupedItemModel(final DataTable dataTable, final Object dimension) {
        // The column is found by its dimension through the table's column index.
        this(dataTable.getColumn(dataTable.getColumnIndex(dimension)));
    }

    public GroupedItemModel(final ColumnValues column) {
        // Values that the comparator treats as equal share one group, and iteration later yields
        // the keys in sorted order.
        final Map groupMap = new TreeMap(new NaturalComparator());
        this.unassigned = new Vector();
        for (int i = 0; i < column.getSize(); i++) {
            if (column.hasValue(i)) {
                Object value = column.getValueAt(i);
                if (value instanceof MultiValue) {
                    // A MultiValue is read through ValueSeries, so such values must also be
                    // ValueSeries or the cast throws.
                    ValueSeries valueList = (ValueSeries) value;
                    for (int k = 0; k < valueList.getSize(); k++) {
                        final Object s = valueList.getValue(k);
                        Vector group;
                        if (groupMap.containsKey(s)) {
                            group = (Vector) groupMap.get(s);
                        } else {
                            group = new Vector();
                        }
                        // The row is appended once per element, so a row whose list holds the same
                        // element twice appears twice in that group.
                        group.addElement(new Integer(i));
                        groupMap.put(s, group);
                    }
                } else if (value instanceof ArrayModel) {
                    ArrayModel valueList = (ArrayModel) value;
                    for (int k = 0; k < valueList.size(); k++) {
                        final Object s = valueList.getValue(k);
                        Vector group;
                        if (groupMap.containsKey(s)) {
                            group = (Vector) groupMap.get(s);
                        } else {
                            group = new Vector();
                        }
                        group.addElement(new Integer(i));
                        groupMap.put(s, group);
                    }
                } else if (value instanceof ObjectList) {
                    ObjectList valueList = (ObjectList) value;
                    for (int k = 0; k < valueList.size(); k++) {
                        final Object s = valueList.get(k);
                        Vector group;
                        if (groupMap.containsKey(s)) {
                            group = (Vector) groupMap.get(s);
                        } else {
                            group = new Vector();
                        }
                        group.addElement(new Integer(i));
                        groupMap.put(s, group);
                    }
                } else {
                    Vector group;
                    if (groupMap.containsKey(value)) {
                        group = (Vector) groupMap.get(value);
                    } else {
                        group = new Vector();
                    }
                    group.addElement(new Integer(i));
                    groupMap.put(value, group);
                }
            } else {
                // An unassigned row joins no group, so its entry in itemGroups stays empty.
                this.unassigned.add(new Integer(i));
            }
        }

        // Example: rows 0:"b", 1:no value, 2:["a","b"] give keys [a, b], groups [[2], [0, 2]] and
        // unassigned [1].
        this.keys = new Object[groupMap.size()];
        this.groups = new Object[groupMap.size()];
        int i = 0;
        for (Object key : groupMap.keySet()) {
            this.keys[i] = key;
            this.groups[i] = (Vector) groupMap.get(key);
            i++;
        }

        // initialize inverted index
        this.itemGroups = new Vector(column.getSize());
        // Each row first gets an empty list, so every row index, including unassigned ones, is
        // valid for getGroupCount.
        for (int k = 0; k < column.getSize(); k++) {
            this.itemGroups.add(new Vector());
        }
        // Groups are visited in index order, so each row's group list is ascending. For the
        // example above, itemGroups becomes [[1], [], [0, 1]].
        for (int k = 0; k < getSize(); k++) {
            for (int ii = 0; ii < getMemberCount(k); ii++) {
                ((Vector) itemGroups.get(getMember(k, ii))).addElement(new Integer(k));
            }
        }
    }

    /**
     * Returns the item at the specified <code>index</code>.
     *
     * @param index item index
     * @return item
     */
    public Object getItem(final int index) {
        return this.keys[index];
    }

    public int getSize() {
        return keys.length;
    }

    /**
     * Members come out in ascending row order, because the constructor scans rows from 0 upward.
     */
    public int getMember(final int groupIndex, final int memberIndex) {
        return ((Integer) ((Vector) groups[groupIndex]).elementAt(memberIndex)).intValue();
    }

    public int getMemberCount(final int groupIndex) {
        return ((Vector) groups[groupIndex]).size();
    }

    /**
     * Gives the row index of the unassignedIndex-th row that had no value.
     */
    public int getUnassignedItem(final int unassignedIndex) {
        return ((Integer) this.unassigned.get(unassignedIndex)).intValue();
    }

    public int getUnassignedCount() {
        return this.unassigned.size();
    }

    /**
     * Gives the index of the memberIndex-th group containing the row; it is the inverse of
     * getMember.
     */
    public int getGroupOf(final int itemIndex, final int memberIndex) {
        return ((Integer) ((Vector) itemGroups.get(itemIndex)).elementAt(memberIndex)).intValue();
    }

    public int getGroupCount(final int itemIndex) {
        return ((Vector) itemGroups.get(itemIndex)).size();
    }

    /**
     * Adds a listener to the model.
     *
     * @param listener listener
     */
    public void addModelListener(final ModelListener listener) {
        // no change in model
    }
}
