package com.daltevex.data.column;

/**
 * A named column holding its values in an array, one per row; a null value is a missing one.
 */
public class ArrayColumn implements DataColumn {
    private final Object name;
    private final Class type;
    private final Object[] values;

    /**
     * @param copy whether the column keeps a copy of values rather than the array itself
     */
    public ArrayColumn(Object name, Class type, Object[] values, boolean copy) {
        this.name = name;
        this.type = type;
        // Without copy, the column and the caller share the array, so writes on either side show
        // in both. clone is shallow, so the values themselves are shared.
        this.values = copy ? values.clone() : values;
    }

    public Object getName() {
        return name;
    }

    public Class getValueClass() {
        return type;
    }

    public int getRowCount() {
        // The row count is fixed by the array length; setValue cannot add rows.
        return values.length;
    }

    public Object getValueAt(int row) {
        return values[row];
    }

    public boolean isDefined(int row) {
        return values[row] != null;
    }

    @Override
    public void setValue(int row, Object value) {
        // A row past the end throws ArrayIndexOutOfBoundsException. Setting null marks the cell as
        // missing.
        values[row] = value;
    }

    public String toString() {
        return String.valueOf(name);
    }
}
