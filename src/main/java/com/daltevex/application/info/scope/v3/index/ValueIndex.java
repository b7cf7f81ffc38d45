/*
 * Builds a sorted inverted index over one table column when constructed, then only answers
 * lookups. Each row that has a value is filed under that value in a TreeMap ordered by the given
 * comparator. When the value is a list, array model or item list, the row is filed under each
 * element instead. Rows without a value go to a separate missing list. The map is then flattened
 * into parallel arrays of keys and row lists, and a second pass inverts them into each row's list
 * of group positions.
 */
package com.daltevex.application.info.scope.v3.index;

import com.daltevex.list.ItemList;
import com.daltevex.data.DataTable;
import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.matrix.column.list.ListColumn;
import com.daltevex.data.column.ColumnView;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public final class ValueIndex extends Index {
  /**
   * Distinct keys in comparator order; position i here matches position i in groupRows.
   */
  private Object[] values;
  /**
   * Each slot is a Vector of Integer row indices, ascending because rows are visited in order.
   */
  private Object[] groupRows;
  private List missingRows;
  /**
   * One Vector of Integer group positions per table row; rows with no value get an empty list.
   */
  private List rowGroups;

  public ValueIndex(DataTable table, Object columnID, Comparator comparator) {
    this(table.getColumnView(table.getColumnIndex(columnID)), comparator);
  }

  public ValueIndex(ColumnView view, Comparator comparator) {
    Map indices = new TreeMap(comparator);
    missingRows = new Vector();

    // A row whose value is a list contributes each element as its own key, so one row can sit in
    // several groups, and twice in one group if an element repeats.
    for (int rowIndex = 0; rowIndex < view.getRowCount(); rowIndex++) {
      if (view.hasValue(rowIndex)) {
        Object value = view.getValueAt(rowIndex);
        if (value instanceof ListColumn) {
          DoubleColumn stateDoubleColumn = (DoubleColumn) value;
          for (int i = 0; i < stateDoubleColumn.size(); i++) {
            Object key = stateDoubleColumn.get(i);
            Vector rows;
            if (indices.containsKey(key)) {
              rows = (Vector) indices.get(key);
            } else {
              rows = new Vector();
            }
            rows.addElement(new Integer(rowIndex));
            indices.put(key, rows);
          }
        } else if (value instanceof ArrayModel) {
          ArrayModel arrayColumn = (ArrayModel) value;
          for (int i = 0; i < arrayColumn.size(); i++) {
            Object key = arrayColumn.getValue(i);
            Vector rows;
            if (indices.containsKey(key)) {
              rows = (Vector) indices.get(key);
            } else {
              rows = new Vector();
            }
            rows.addElement(new Integer(rowIndex));
            indices.put(key, rows);
          }
        } else if (value instanceof ItemList) {
          ItemList itemList = (ItemList) value;
          for (int i = 0; i < itemList.size(); i++) {
            Object v = itemList.get(i);
            Vector rows;
            if (indices.containsKey(v)) {
              rows = (Vector) indices.get(v);
            } else {
              rows = new Vector();
            }
            rows.addElement(new Integer(rowIndex));
            indices.put(v, rows);
          }
        } else {
          Vector rows;
          if (indices.containsKey(value)) {
            rows = (Vector) indices.get(value);
          } else {
            rows = new Vector();
          }
          rows.addElement(new Integer(rowIndex));
          indices.put(value, rows);
        }
      } else {
        missingRows.add(new Integer(rowIndex));
      }
    }
    // Example with natural ordering: rows b, a, missing, b give values [a, b], groupRows [[1], [0,
    // 3]], missing [2] and rowGroups [[1], [0], [], [1]].
    values = new Object[indices.size()];
    groupRows = new Object[indices.size()];
    int index = 0;
    for (Object o : indices.keySet()) {
      Object value = o;
      values[index] = value;
      groupRows[index] = indices.get(value);
      index++;
    }

    rowGroups = new Vector(view.getRowCount());
    for (int rowIndex = 0; rowIndex < view.getRowCount(); rowIndex++) {
      rowGroups.add(new Vector());
    }
    // Must run after groupRows is filled, since getGroupSize and getRow read it to invert the
    // groups into per-row lists.
    for (int value = 0; value < values.length; value++) {
      for (int row = 0; row < getGroupSize(value); row++) {
        Vector groups = (Vector) rowGroups.get(getRow(value, row));
        groups.addElement(new Integer(value));
      }
    }
  }

  @Override
  public final Object getValue(int index) {
    return values[index];
  }

  @Override
  public final int size2() {
    return values.length;
  }

  @Override
  public final int getRow(int index, int count) {
    return ((Integer) ((Vector) groupRows[index]).elementAt(count)).intValue();
  }

  @Override
  public final int getGroupSize(int index) {
    return ((Vector) groupRows[index]).size();
  }

  @Override
  public final int getMissingRow(int index) {
    return ((Integer) missingRows.get(index)).intValue();
  }

  @Override
  public final int getMissingCount() {
    return missingRows.size();
  }

  @Override
  public final int getRowGroup(int rowIndex, int groupIndex) {
    return ((Integer) ((Vector) rowGroups.get(rowIndex)).elementAt(groupIndex)).intValue();
  }

  @Override
  public final int getRowGroupCount(int rowIndex) {
    return ((Vector) rowGroups.get(rowIndex)).size();
  }
}
