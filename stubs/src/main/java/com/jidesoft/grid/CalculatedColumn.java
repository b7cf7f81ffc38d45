/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

/** One column of a {@link CalculatedTableModel}: its name, class and the value it shows in a row. */
public interface CalculatedColumn {
    String getColumnName();

    Class<?> getColumnClass();

    Object getValueAt(int rowIndex);
}
