/*
 * Abstract lookup from distinct values to the table rows that hold them; subclasses supply values
 * by position, row groups, missing rows and per-row group lists, which these searches scan.
 */
package com.daltevex.application.info.scope.v3.index;

public abstract class Index {
  public abstract Object getValue(int index);

  public int indexOf(Object value) {
    int result = -1;
    for (int i = 0; i < size2(); i++) {
      if (value.equals(getValue(i))) {
        // There is no break, so the last equal position is returned; -1 when none match.
        result = i;
      }
    }
    return result;
  }

  public int findByPrefix(String prefix) {
    int result = -1;
    for (int i = 0; i < size2(); i++) {
      // Case-insensitive; stops at the first match.
      if (getValue(i).toString().toUpperCase().startsWith(prefix.toUpperCase())) {
        result = i;
        break;
      }
    }
    return result;
  }

  public abstract int size2();

  public abstract int getRow(int index, int count);

  public abstract int getGroupSize(int index);

  public abstract int getMissingRow(int index);

  public abstract int getMissingCount();

  public abstract int getRowGroup(int rowIndex, int groupIndex);

  public abstract int getRowGroupCount(int rowIndex);
}
