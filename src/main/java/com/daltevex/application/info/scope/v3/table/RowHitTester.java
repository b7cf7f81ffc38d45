/*
 * Maps mouse positions on a table to model rows and holds the select-or-deselect mode for drags.
 * The constructor attaches click and drag listeners that are given this object, and it keeps the
 * dataset's row selection and row highlight models in package-visible fields.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.Point;

import javax.swing.JTable;

public class RowHitTester {
    final SelectionModel selectionSource;
    final ValueModel rowSource;
    private final JTable table;
    private boolean selecting = true;

    public RowHitTester(JTable table, ScopeContext dataset) {
        this.table = table;
        this.selectionSource = dataset.getRowSelection();
        this.rowSource = dataset.getRowHighlight();

        table.addMouseListener(new RowClickListener(this));
        table.addMouseMotionListener(new RowDragListener(this));
    }

    public int rowAt(int x, int y) {
        Point p = new Point(x, y);
        int dataRow = table.rowAtPoint(p);
        if (dataRow >= 0) {
            // The view row is converted to a model row, so sorting or filtering the view does not
            // change which data row is hit. -1 means the point lies on no row.
            return table.convertRowIndexToModel(dataRow);
        }
        return -1;
    }

    /**
     * The mode of the last press: a following drag selects (true) or deselects (false) the rows it
     * passes.
     */
    final boolean isSelecting() {
        return selecting;
    }

    final void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }
}
