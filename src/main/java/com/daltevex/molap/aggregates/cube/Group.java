package com.daltevex.molap.aggregates.cube;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a data frame that share the values of the drilled-down columns; with no such column,
 * all rows. Groups are equal when their values are.
 */
public class Group {

    private final List<Object> values;
    private final List<Object> rows = new ArrayList<>();

    public Group(List<Object> values) {
        // Copied, so a later change to the caller's list cannot change this group's equality or
        // hash.
        this.values = new ArrayList<>(values);
    }

    /**
     * @return the values of the drilled-down columns, in their order
     */
    public List<Object> getValues() {
        return Collections.unmodifiableList(values);
    }

    public Object getValue(int level) {
        return values.get(level);
    }

    /**
     * @return the row keys of the group's rows
     */
    public List<Object> getRows() {
        return Collections.unmodifiableList(rows);
    }

    public void addRow(Object row) {
        rows.add(row);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the values only, not the rows. Any group with the same values
        // matches as a map or cache key.
        return o instanceof Group && values.equals(((Group) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        if (values.isEmpty()) {
            // The single group of all rows.
            return "All";
        }
        final StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                // Example: values 1 and "EU" give "1 / EU".
                sb.append(" / ");
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
