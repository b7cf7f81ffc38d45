package com.daltevex.data;

/**
 * Builds the data tables of the tests: the given columns, filled with the given rows.
 */
public final class MutableDataTables {

    private MutableDataTables() {
    }

    /** Columns of no declared class. */
    public static MutableDataTable table(Object[] names, Object[][] rows) {
        // A Class array of nulls, one for each name.
        return table(names, new Class[names.length], rows);
    }

    public static MutableDataTable table(Object[] names, Class[] classes, Object[][] rows) {
        MutableDataTable table = new MutableDataTable(names, classes);
        for (int row = 0; row < rows.length; row++) {
            table.addRow(table);
            // Each row needs at least names.length values, or the loop throws
            // ArrayIndexOutOfBoundsException; values beyond that are ignored.
            for (int column = 0; column < names.length; column++) {
                table.setObject(table, row, column, rows[row][column]);
            }
        }
        return table;
    }
}
