/*
 * On each selection, converts the selected model row to a view row, stores it in viewRowIndex and
 * restarts a short one-shot timer whose ScrollToCellListener was built with this object and the
 * table. Deselections are ignored, and stop cancels a pending firing.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.selection.SelectionEvent;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;

import javax.swing.Timer;

import org.jdesktop.swingx.JXTable;

final class SelectionSyncListener implements SelectionListener {
    final TablePlugin plugin;
    int viewRowIndex;
    private final JXTable table;
    private final Timer timer;

    public SelectionSyncListener(TablePlugin plugin, final JXTable table) {
        this.plugin = plugin;
        this.table = table;
        // 10 ms and no repeats: each restart postpones the single firing, so after a quick burst
        // of selections only the last stored index is current when it fires.
        this.timer = new Timer(10, new ScrollToCellListener(this, table));
        this.timer.setRepeats(false);
        timer.setCoalesce(true);
    }

    public void onSelectionChanged(SelectionEvent event) {
        // Focus selected rows in the table
        if (event.isSelected()) {
            try {
                // If the conversion throws ArrayIndexOutOfBoundsException, viewRowIndex keeps its
                // old value and the timer is not restarted.
                viewRowIndex = table.convertRowIndexToView(event.getIndex());
                timer.restart();
            } catch (ArrayIndexOutOfBoundsException ex) {
                // Index outside the current view
            }
        }
    }

    public void stop() {
        timer.stop();
    }
}
