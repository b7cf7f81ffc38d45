/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

/**
 * A row of a tree table: it gives the value of each column.
 */
public interface Row {
    Object getValueAt(int column);
}
