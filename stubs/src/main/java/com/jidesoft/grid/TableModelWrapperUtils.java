/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** Maps rows between a sorted view model and the model it wraps. */
public final class TableModelWrapperUtils {
    private TableModelWrapperUtils() {
    }

    /** The row of the innermost model shown at the given row of the model; the same row for a plain model. */
    public static int getActualRowAt(TableModel model, int row) {
        while (model instanceof SortableTableModel && row >= 0) {
            row = ((SortableTableModel) model).getActualRowAt(row);
            model = ((SortableTableModel) model).getActualModel();
        }
        return row;
    }

    /** The row of the model that shows the given row of the innermost model; -1 when not shown. */
    public static int getRowAt(TableModel model, int actualRow) {
        if (model instanceof SortableTableModel) {
            int inner = getRowAt(((SortableTableModel) model).getActualModel(), actualRow);
            return inner < 0 ? -1 : ((SortableTableModel) model).getSortedRowAt(inner);
        }
        return actualRow < model.getRowCount() ? actualRow : -1;
    }
}
