/*
 * Builds joined table views over Swing table models without copying rows. leftOuterSemiJoin
 * returns a view that keeps the rows of the driving table. Each cell from another table is
 * resolved when it is read: the view takes the foreign key from the relation's secondary column,
 * finds the matching row through a hash index of the primary column, and reads the requested
 * column there. Indices are built lazily on first lookup, cached in a weak map and require unique
 * key values.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

import org.apache.commons.lang.StringUtils;

/**
 * A local in-memory replacement for a database management system.
 */
public class InMemoryDatabase implements Database {

    /**
     * Maps an indexed column to a map from cell value to row number; being weak, an entry can
     * vanish once its Column key is unreferenced elsewhere, and the index is then rebuilt on the
     * next lookup.
     */
    private Map<Column, Map<Object, Integer>> indices = new WeakHashMap<Column, Map<Object, Integer>>();

    public InMemoryDatabase() {
    }

    public TableModel leftOuterSemiJoin(TableModel from, Relation[] relations, Column... select) {
        return new LeftOuterSemiJoinTableModel(from, relations, select);
    }

    /**
     * Returns null when the value is absent from the column; the join view relies on this to
     * report an unmatched key.
     */
    Integer lookup(Column column, Object value) {
        return getIndex(column).get(value);
    }

    /**
     * The result is unboxed to int, so a value missing from the column raises NullPointerException
     * rather than returning a sentinel.
     */
    int lookup(TableModel model, int column, Object value) {
        return getIndex(model, column).get(value);
    }

    /**
     * Linear scan that returns a Column for the first column whose name matches exactly, or null
     * if none does; a null name throws NullPointerException.
     */
    public Column getColumn(TableModel tableModel, String name) {
        for (int c=0; c<tableModel.getColumnCount(); c++) {
            if (name.equals(tableModel.getColumnName(c))) {
                return new Column(tableModel, c);
            }
        }
        return null;
    }

    private Map<Object, Integer> getIndex(TableModel model, int columnIndex) {
        Column column = new Column(model, columnIndex);

        return getIndex(column);
    }

    private Map<Object, Integer> getIndex(Column column) {
        // An entry with a null value is treated like a missing one and rebuilt.
        if (indices.containsKey(column) && indices.get(column) != null) {
            return indices.get(column);
        }

        HashMap<Object, Integer> index = new HashMap<Object, Integer>();
        // The map is cached before it is filled, and every row is read once to fill it.
        indices.put(column, index);
        TableModel model = column.getTableModel();
        final int columnIndex = column.getColumn();
        // Example: a key column holding 31, 33, 33 maps 31 to row 0 and 33 to row 1, then throws
        // at row 2; nulls count as keys too, so two null cells also throw.
        for (int r = 0; r < model.getRowCount(); r++) {
            final Object key = model.getValueAt(r, columnIndex);
            // Values of an indexed column must identify a single row
            if (index.containsKey(key))   {
                throw new UnsupportedOperationException("Key " + key + " is not unique");
            }
            index.put(key, r);
        }


        return index;
    }

    /**
     * Links a column of unique keys (primary, the one indexed) to a column of the driving table
     * that refers to those keys (secondary); in main the department IDs are primary and the
     * employee department IDs are secondary.
     */
    public static class Relation {
        private Column primary;
        private Column secondary;

        public Relation(Column primary, Column secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        public Column getPrimary() {
            return primary;
        }

        public Column getSecondary() {
            return secondary;
        }
    }

    /**
     * Read-only view whose row count is the driving table's. Each selected column either belongs
     * to the driving table or to a table that is the primary side of one relation.
     */
    private class LeftOuterSemiJoinTableModel extends BaseTableModel {
        private TableModel from;
        private Map<TableModel, Relation> primary = new HashMap<TableModel, Relation>();
        private Column[] columns;

        LeftOuterSemiJoinTableModel(TableModel from, Relation[] relations, Column... select) {
            // Relations are stored by the table model of their primary column, so a second
            // relation to the same table replaces the first.
            for (int i = 0; i < relations.length; i++) {
                Relation relation = relations[i];
                final Column column = relation.getPrimary();
                primary.put(column.getTableModel(), relation);
            }

            this.from = from;
            this.columns = select;
        }

        public int getRowCount() {
            return from.getRowCount();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            Column column = columns[columnIndex];
            return column.getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            Column column = columns[columnIndex];
            TableModel tableModel = column.getTableModel();
            return tableModel.getColumnClass(column.getColumn());
        }

        /**
         * Trace with main's data: row 0, DepartmentName reads employee DepartmentID 31, the index
         * of department column 0 gives row 0, and department column 1 at row 0 is "Sales". A
         * selected column whose table has no relation yields a null relation and a
         * NullPointerException.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Column column = columns[columnIndex];
            if (column.getTableModel() == from) {
                return column.getValueAt(rowIndex);
            }
            else {
                Relation relation = primary.get(column.getTableModel());
                // The secondary column is read with the driving table's row index, so it must
                // belong to the driving table.
                Object value = relation.getSecondary().getValueAt(rowIndex);
                if (value != null) {
                    Column c = relation.getPrimary();
                    Integer index = lookup(c, value);
                    if (index != null) {
                        return column.getValueAt(index);
                    }
                    else {
                        System.err.println("Could not find value " + value + " in " + c);
                        return null;
                    }
                }
                else {
                    // A null foreign key, such as John's missing DepartmentID in main, produces a
                    // null cell instead of a lookup.
                    return null;
                }
            }
        }
    }


    /**
     * Joins six employees to four departments; all six employees appear, John's department prints
     * as n.a., and department 35 never appears because rows come only from the employee table.
     */
    public static void main(String[] args) {
        TableModel employee = new SimpleTableModel(new String[]{"LastName", "DepartmentID"}, new Class[]{String.class, Integer.class}, new Object[][]{
                {"Rafferty", 31},
                {"Jones", 33},
                {"Steinberg", 33},
                {"Robinson", 34},
                {"Smith", 34},
                {"John", null},
        });
        TableModel department = new SimpleTableModel(new String[]{"DepartmentID", "DepartmentName"}, new Class[]{Integer.class, String.class}, new Object[][]{
                {31, "Sales"},
                {33, "Engineering"},
                {34, "Clerical"},
                {35, "Marketing"},
        });
        InMemoryDatabase.Relation[] relation = {
                new InMemoryDatabase.Relation(new Column(department, 0), new Column(employee, 1)),
        };
        TableModel join = new InMemoryDatabase().leftOuterSemiJoin(employee, relation, new Column(employee, 0), new Column(department, 1));
        print(join, 1000);
    }

    /**
     * Prints a header of names, a line of column class names, then at most maxRow rows. Each cell
     * is right-aligned in 20 characters and abbreviated to 19, which keeps at least one space
     * between columns; null names and values print as n.a.
     */
    public static void print(TableModel tableModel, int maxRow) {
        int cols = tableModel.getColumnCount();
        for (int i = 0; i < cols; i++) {
            String name = tableModel.getColumnName(i);
            final String text;
            if (name != null) {
                text = name;
            }
            else {
                text = "n.a.";
            }
            System.out.printf("%20s", StringUtils.abbreviate(text, 19));
        }
        System.out.println();
        for (int i = 0; i < cols; i++) {
            String simpleName = tableModel.getColumnClass(i).getSimpleName();
            final String text;
            if (simpleName != null) {
                text = simpleName;
            }
            else {
                text = "n.a.";
            }
            System.out.printf("%20s", StringUtils.abbreviate(text, 19));
        }
        System.out.println();
        for (int row = 0; row < tableModel.getRowCount() && row < maxRow; row++) {
            for (int i = 0; i < cols; i++) {
                Object value = tableModel.getValueAt(row, i);
                final String text;
                if (value != null) {
                    text = value.toString();
                }
                else {
                    text = "n.a.";
                }
                System.out.printf("%20s", StringUtils.abbreviate(text, 19));
            }
            System.out.println();
        }
    }

}
