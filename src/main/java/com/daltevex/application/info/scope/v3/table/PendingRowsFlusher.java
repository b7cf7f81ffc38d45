/*
 * Timer action that fires one rows-updated notification for the accumulated changed-row range,
 * then resets the bounds to MAX_VALUE and MIN_VALUE so the next changed row sets both.
 */
package com.daltevex.application.info.scope.v3.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PendingRowsFlusher implements ActionListener {
    final TableModel model;

    PendingRowsFlusher(TableModel model) {
        this.model = model;
    }

    public void actionPerformed(ActionEvent event) {
        model.fireTableRowsUpdated(model.minChangedRow, model.maxChangedRow);
        model.minChangedRow = Integer.MAX_VALUE;
        model.maxChangedRow = Integer.MIN_VALUE;
    }
}
