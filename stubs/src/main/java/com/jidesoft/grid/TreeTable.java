/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

/**
 * The table view of a tree. Only its table side is used by the callers (printing), so it is a
 * sortable table.
 */
public class TreeTable extends SortableTable {
}
