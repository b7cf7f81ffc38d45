package com.daltevex.data.column;

import java.util.ArrayList;
import java.util.List;

/**
 * A column that grows by one value per added row; values may be replaced afterwards.
 */
public class MutableColumn implements Column {

    private final Class type;
    private final Object name;
    /**
     * Row numbers follow the order of addValue, starting at zero.
     */
    private final List<Object> values = new ArrayList<Object>();

    public MutableColumn(Class type, Object name) {
        this.type = type;
        this.name = name;
    }

    public Class getType() {
        return type;
    }

    public Object getName() {
        return name;
    }

    public Object getValue(int row) {
        return values.get(row);
    }

    public void addValue(Object value) {
        values.add(value);
    }

    public void setValue(int row, Object value) {
        // Only replaces a row already added; any other row makes the list throw
        // IndexOutOfBoundsException.
        values.set(row, value);
    }
}
