package com.daltevex.data.column;

/**
 * One column of a table, also seen as a {@link ColumnView}: its name, the class of its values and the values by
 * row. The defaults give the other names callers use for the same members.
 */
public interface ColumnValues {

    Object getName();

    Class getValueClass();

    int getRowCount();

    Object getValueAt(int row);

    boolean isDefined(int row);

    /**
     * Every alias below delegates to the five abstract members, so an implementation supplies only
     * those.
     */
    default Object getColumnName() {
        return getName();
    }

    default Class getColumnClass() {
        return getValueClass();
    }

    default Class getType() {
        return getValueClass();
    }

    default int getSize() {
        return getRowCount();
    }

    default int size() {
        return getRowCount();
    }

    default Object get(int row) {
        return getValueAt(row);
    }

    default boolean hasValue(int row) {
        return isDefined(row);
    }

    default boolean isAvailable(int row) {
        return isDefined(row);
    }

    default boolean isValid(int row) {
        return isDefined(row);
    }

    /**
     * @return how many rows of column hold a value
     */
    static int countValid(ColumnValues column) {
        // Returns 0 for an empty column; e.g. four rows defined at 0 and 2 give 2.
        int count = 0;
        for (int row = 0; row < column.getRowCount(); row++) {
            if (column.isDefined(row)) {
                count++;
            }
        }
        return count;
    }
}
