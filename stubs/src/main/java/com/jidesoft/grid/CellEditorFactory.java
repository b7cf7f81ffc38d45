/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import javax.swing.CellEditor;

/** Creates a fresh cell editor each time a cell of the registered class is edited. */
public interface CellEditorFactory {
    CellEditor create();
}
