package com.daltevex.molap.aggregates;

import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Aggregations of the rows of a data frame, one row per group. The groups are the combinations of
 * values of the drilled-down columns, in the order they first occur (one group of all rows while
 * none is drilled down). The columns are the drilled-down columns, holding the group's values,
 * then one per aggregation, holding its value over the group's rows.
 */
public class AggregateDataFrame<C> extends AbstractDataFrame<Group, String, Object> {

    /**
     * A value column: an aggregation over the group's rows, or over those of them whose pivot
     * column holds the pivot value.
     */
    private static final class ValueColumn<C> {
        final String name;
        final Aggregation<?> aggregation;
        final C pivotColumn;
        final Object pivotValue;

        ValueColumn(String name, Aggregation<?> aggregation, C pivotColumn, Object pivotValue) {
            this.name = name;
            this.aggregation = aggregation;
            this.pivotColumn = pivotColumn;
            this.pivotValue = pivotValue;
        }
    }

    private final DataFrame<Object, C, ?> dataFrame;
    private final List<Aggregation<?>> aggregations;
    private final List<C> levels;
    private final List<ValueColumn<C>> valueColumns;
    private final boolean cache;
    /**
     * Keyed by group, then by column name; only used when cache is true.
     */
    private final Map<Group, Map<String, Object>> cachedValues = new HashMap<>();

    /**
     * Both indexes are built on first use and never rebuilt, so later changes to the frame's rows
     * are not seen.
     */
    private UniqueIndex<Group> rowIndex;
    private UniqueIndex<String> columnIndex;

    @SuppressWarnings("unchecked")
    public AggregateDataFrame(DataFrame<?, C, ?> dataFrame, boolean cache, Aggregation<?>... aggregations) {
        // Starts with nothing drilled down and one value column per aggregation. The cast only
        // loosens the row type.
        this((DataFrame<Object, C, ?>) dataFrame, cache, Arrays.asList(aggregations), new ArrayList<C>(), null);
    }

    private AggregateDataFrame(DataFrame<Object, C, ?> dataFrame, boolean cache, List<Aggregation<?>> aggregations, List<C> levels, List<ValueColumn<C>> valueColumns) {
        this.dataFrame = dataFrame;
        this.cache = cache;
        this.aggregations = aggregations;
        this.levels = levels;
        // Null means one value column per aggregation, named by it; pivot passes its own list
        // instead.
        if (valueColumns == null) {
            valueColumns = new ArrayList<>();
            for (Aggregation<?> aggregation : aggregations) {
                valueColumns.add(new ValueColumn<C>(aggregation.getName(), aggregation, null, null));
            }
        }
        this.valueColumns = valueColumns;
    }

    /**
     * The same aggregations, with the groups split further by the values of the given columns.
     */
    @SafeVarargs
    public final AggregateDataFrame<C> drillDown(C... columns) {
        final List<C> drilled = new ArrayList<>(levels);
        drilled.addAll(Arrays.asList(columns));
        // A new frame, so this one and its caches stay as they are. Value columns are rebuilt from
        // aggregations, so a pivot is not carried over.
        return new AggregateDataFrame<>(dataFrame, cache, aggregations, drilled, null);
    }

    /**
     * Turns the values of the last drilled-down column into columns: one group per values of the
     * other drilled-down columns, and one column per value of the last one, holding the
     * aggregation over the group's rows with that value.
     */
    public AggregateDataFrame<C> pivot(Aggregation<?> aggregation) {
        // The pivot column is the last drilled-down one, so there must be one.
        if (levels.isEmpty()) {
            throw new IllegalStateException("Nothing drilled down to pivot");
        }
        final C pivotColumn = levels.get(levels.size() - 1);
        // Values are kept in first-occurrence order with one column each; a null value gets the
        // column name "null".
        final Set<Object> values = new LinkedHashSet<>();
        for (Object row : dataFrame.rows()) {
            values.add(dataFrame.getValueAt(row, pivotColumn));
        }
        final List<ValueColumn<C>> columns = new ArrayList<>();
        for (Object value : values) {
            columns.add(new ValueColumn<>(String.valueOf(value), aggregation, pivotColumn, value));
        }
        // The pivot column leaves the levels, and the pivot's columns replace the value columns.
        // aggregations is kept, so a later drillDown returns to one column per aggregation.
        return new AggregateDataFrame<>(dataFrame, cache, aggregations, new ArrayList<>(levels.subList(0, levels.size() - 1)), columns);
    }

    @Override
    public UniqueIndex<Group> getRowIndex() {
        if (rowIndex == null) {
            // Keys are value lists, so rows with equal values share a group; the linked map keeps
            // the groups in first-occurrence order.
            final Map<List<Object>, Group> groups = new LinkedHashMap<>();
            for (Object row : dataFrame.rows()) {
                final List<Object> key = new ArrayList<>();
                for (C level : levels) {
                    key.add(dataFrame.getValueAt(row, level));
                }
                groups.computeIfAbsent(key, Group::new).addRow(row);
            }
            // An empty frame with nothing drilled down still gets the one group of all rows, so
            // totals have a row. With drilled-down columns, an empty frame has no groups.
            if (groups.isEmpty() && levels.isEmpty()) {
                groups.put(new ArrayList<>(), new Group(new ArrayList<>()));
            }
            rowIndex = new DefaultUniqueIndex<>(new ArrayList<>(groups.values()), false);
        }
        return rowIndex;
    }

    @Override
    public UniqueIndex<String> getColumnIndex() {
        if (columnIndex == null) {
            // Group value columns come first, then value columns. getValueAt and getColumnClass
            // tell them apart by this address order.
            final List<String> names = new ArrayList<>();
            for (C level : levels) {
                names.add(dataFrame.getColumnName(level));
            }
            for (ValueColumn<C> column : valueColumns) {
                names.add(column.name);
            }
            columnIndex = new DefaultUniqueIndex<>(names, false);
        }
        return columnIndex;
    }

    @Override
    public Object getValueAt(Group group, String column) {
        final int address = getColumnAddress(column);
        // An unknown column gives null.
        if (address < 0) {
            return null;
        }
        if (address < levels.size()) {
            return group.getValue(address);
        }
        if (cache) {
            final Map<String, Object> values = cachedValues.computeIfAbsent(group, g -> new HashMap<>());
            // containsKey rather than a null check, so a computed null is cached too.
            if (!values.containsKey(column)) {
                values.put(column, compute(group, valueColumns.get(address - levels.size())));
            }
            return values.get(column);
        }
        return compute(group, valueColumns.get(address - levels.size()));
    }

    private Object compute(Group group, ValueColumn<C> column) {
        if (column.pivotColumn == null) {
            return column.aggregation.aggregate(group.getRows());
        }
        final List<Object> rows = new ArrayList<>();
        for (Object row : group.getRows()) {
            // Objects.equals lets a null pivot value match null cells.
            if (Objects.equals(dataFrame.getValueAt(row, column.pivotColumn), column.pivotValue)) {
                rows.add(row);
            }
        }
        // A group with no row holding the pivot value gives null, not the aggregation over no
        // rows.
        return rows.isEmpty() ? null : column.aggregation.aggregate(rows);
    }

    @Override
    public Class<?> getColumnClass(String column) {
        final int address = getColumnAddress(column);
        if (address < 0) {
            return null;
        }
        // Group value columns take the source column's type; value columns take their
        // aggregation's.
        return address < levels.size() ? dataFrame.getColumnClass(levels.get(address)) : valueColumns.get(address - levels.size()).aggregation.getType();
    }

    @Override
    public Class<?> getRowClass(Group row) {
        return Group.class;
    }
}
