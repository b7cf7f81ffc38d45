/*
 * Presents the rows of a wrapped frame through a list of Column objects, each supplying a key,
 * class, name and value. The column index is rebuilt from the list's keys after every addition,
 * and a key's address picks its Column. Row keys and row classes come from whichever frame is
 * wrapped at the time. Events of the wrapped frame are forwarded with all columns marked affected,
 * and swapping the frame or adding columns sends a structure change. Writes go straight to the
 * wrapped frame, which must then be mutable.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of a data frame with a chosen list of columns: columns of the frame itself, possibly
 * renamed, and columns derived from the row's values.
 */
public class WrappedDataFrame<R, C, V> extends AbstractMutableDataFrame<R, C, V> {

    /**
     * A column of the wrapped frame.
     */
    public interface Column<R, C, V> {

        C getKey();

        /**
         * The wrapper is passed in so a column can consult the frame it currently wraps.
         */
        Class getType(WrappedDataFrame<R, C, V> dataFrame);

        String getColumnName();

        /**
         * Called with the wrapper's own row key.
         */
        V getValue(WrappedDataFrame<R, C, V> dataFrame, R row);
    }

    public static abstract class AbstractColumn<R, C, V> implements Column<R, C, V> {
    }

    /**
     * A column whose values are computed from the row.
     */
    public static abstract class DerivedColumn<R, C, V> extends AbstractColumn<R, C, V> {
        /**
         * The key and class are fixed at construction. Subclasses supply only getValue.
         */
        private final C key;
        private final Class type;

        public DerivedColumn(C key, Class type) {
            this.key = key;
            this.type = type;
        }

        @Override
        public C getKey() {
            return key;
        }

        @Override
        public Class getType(WrappedDataFrame<R, C, V> dataFrame) {
            return type;
        }

        @Override
        public String getColumnName() {
            return String.valueOf(key);
        }
    }

    /**
     * A column of a data frame, under a new key.
     */
    public static class DataFrameColumn<R, C, V> extends AbstractColumn<R, C, V> {
        /**
         * This frame is fixed at construction, so setDataFrame on the wrapper does not redirect
         * such a column.
         */
        private final DataFrame<R, C, V> dataFrame;
        private final C column;
        private final C key;

        public DataFrameColumn(DataFrame<R, C, V> dataFrame, C column, C key) {
            this.dataFrame = dataFrame;
            this.column = column;
            this.key = key;
        }

        @Override
        public C getKey() {
            return key;
        }

        @Override
        public Class getType(WrappedDataFrame<R, C, V> wrappedDataFrame) {
            return dataFrame.getColumnClass(column);
        }

        @Override
        public String getColumnName() {
            return String.valueOf(key);
        }

        @Override
        public V getValue(WrappedDataFrame<R, C, V> wrappedDataFrame, R row) {
            return dataFrame.getValueAt(row, column);
        }
    }

    private DataFrame<R, C, V> dataFrame;
    private final List<Column<R, C, V>> columns = new ArrayList<>();
    /**
     * Until columns are added, every column key is unknown and every read gives null.
     */
    private UniqueIndex<C> columnIndex = new DefaultUniqueIndex<>(new ArrayList<C>(), false);

    private final DataFrameListener<R, C> listener = new DataFrameListener<R, C>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<R, C> event) {
            // Affected columns are set to null, meaning all. A changed source column can alter
            // derived columns under other keys.
            notifyDataFrameChanged(new DataFrameEvent<R, C>(event.getAffectedRows(), null, event.isStructureChanged()));
        }
    };

    public WrappedDataFrame(DataFrame<R, C, V> dataFrame) {
        setDataFrame(dataFrame);
    }

    public DataFrame<R, C, V> getOriginalDataFrame() {
        return dataFrame;
    }

    /**
     * Columns already added are kept. Original columns follow the new frame, but DataFrameColumns
     * keep their own frame.
     */
    public void setDataFrame(DataFrame<R, C, V> dataFrame) {
        if (this.dataFrame != null) {
            // Detaching first stops events of the old frame from reaching this one.
            this.dataFrame.removeDataFrameListener(listener);
        }
        this.dataFrame = dataFrame;
        if (dataFrame != null) {
            dataFrame.addWeakDataFrameListener(listener);
        }
        notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
    }

    /**
     * Adds every column of the wrapped frame, under its own key.
     */
    public void addOriginalColumns() {
        // A frame must be wrapped. Only the columns it has now are added, each under its own key.
        for (C column : dataFrame.columns()) {
            addOriginalColumn(column);
        }
    }

    public void addOriginalColumn(final C column) {
        // Each call reads the wrapped frame at that moment, so the column follows a later
        // setDataFrame.
        addDerivedColumn(new AbstractColumn<R, C, V>() {
            @Override
            public C getKey() {
                return column;
            }

            @Override
            public Class getType(WrappedDataFrame<R, C, V> wrappedDataFrame) {
                return wrappedDataFrame.getOriginalDataFrame().getColumnClass(column);
            }

            @Override
            public String getColumnName() {
                return dataFrame.getColumnName(column);
            }

            @Override
            public V getValue(WrappedDataFrame<R, C, V> wrappedDataFrame, R row) {
                return wrappedDataFrame.getOriginalDataFrame().getValueAt(row, column);
            }
        });
    }

    /**
     * Adds the columns after the present ones, in the order given.
     */
    @SafeVarargs
    public final void addDerivedColumn(Column<R, C, V>... added) {
        // The whole key list is rebuilt. With [a, b] present, adding c gives addresses a 0, b 1, c
        // 2.
        columns.addAll(Arrays.asList(added));
        final List<C> keys = new ArrayList<>();
        for (Column<R, C, V> c : columns) {
            keys.add(c.getKey());
        }
        columnIndex = new DefaultUniqueIndex<>(keys, false);
        notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        // Rows come from the wrapped frame on every call, so a null frame fails here.
        return dataFrame.getRowIndex();
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }

    @Override
    public V getValueAt(R row, C column) {
        final int address = columnIndex.getAddress(column);
        // Unknown keys give null. Otherwise the Column at that address computes the value for the
        // row.
        return address >= 0 ? columns.get(address).getValue(this, row) : null;
    }

    /**
     * Writes through to the wrapped frame, for columns of that frame kept under their own key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setValueAt(R row, C column, V value) {
        ((MutableDataFrame<R, C, V>) dataFrame).setValueAt(row, column, value);
    }

    @Override
    public String getColumnName(C column) {
        final int address = columnIndex.getAddress(column);
        // Derived and DataFrameColumn names are the key's String.valueOf, so key 3 shows as "3".
        return address >= 0 ? columns.get(address).getColumnName() : null;
    }

    @Override
    public Class<?> getColumnClass(C column) {
        final int address = columnIndex.getAddress(column);
        return address >= 0 ? columns.get(address).getType(this) : null;
    }

    @Override
    public Class<?> getRowClass(R row) {
        // The row class comes from the wrapped frame, not from any column.
        return dataFrame.getRowClass(row);
    }
}
